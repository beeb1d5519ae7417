/*
 * Lets the ad classes persist their last-shown dates and the open count as strings, in the same
 * private preferences file that AppStatusStorage reads.
 */
package com.melrarex.library.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single string values under fixed keys, kept in SharedPreferences.
 */
public class GenericSingleStorage {
    /**
     * Package-private so that AppStatusStorage opens the same file.
     */
    static final String PREFERENCES_NAME = "com.melrarex.library";

    public static final String APPLICATION_OPEN_COUNT = "APPLICATION_OPEN_COUNT";
    public static final String ADMOB_BANNER_ID_LAST_SHOWN_DATE = "ADMOB_BANNER_ID_LAST_SHOWN_DATE";
    public static final String ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE = "ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE";
    public static final String ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE = "ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE";
    public static final String MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE = "MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE";

    private SharedPreferences preferences;

    public GenericSingleStorage(Context context){
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void store(String key, String value){
        // apply() writes to disk asynchronously, while later reads through the same preferences
        // see the value at once.
        preferences.edit().putString(key, value).apply();
    }
}
