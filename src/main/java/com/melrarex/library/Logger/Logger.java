/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.melrarex.library.Logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "MelrarexLibrary";

    public static void debug(String message){
        Log.d(TAG, message);
    }
}
