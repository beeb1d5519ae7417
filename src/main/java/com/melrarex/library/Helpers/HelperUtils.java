package com.melrarex.library.Helpers;

import java.util.Date;

public class HelperUtils {

    /**
     * True when the named class can be loaded, so an optional add-on library is present.
     */
    public static boolean isClass(String name){
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * Whole minutes from before to now. A null before (nothing shown yet) counts as enough
     * minutes passed for any interval.
     */
    public static long getMinutes(Date now, Date before){
        if(before == null){
            return Long.MAX_VALUE;
        }
        return (now.getTime() - before.getTime()) / 60000;
    }
}
