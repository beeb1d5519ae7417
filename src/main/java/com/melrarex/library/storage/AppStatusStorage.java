package com.melrarex.library.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrarex.library.models.AppStatusStorageModel;

/**
 * Whether the app was last recorded as open or closed, kept in SharedPreferences.
 */
public class AppStatusStorage {
    private static final String IS_APP_CLOSED = "IS_APP_CLOSED";
    private SharedPreferences preferences;

    public AppStatusStorage(Context context){
        preferences = context.getSharedPreferences(GenericSingleStorage.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored status, or null when none was stored.
     */
    public AppStatusStorageModel get(){
        if(!preferences.contains(IS_APP_CLOSED)){
            return null;
        }
        AppStatusStorageModel model = new AppStatusStorageModel();
        model.isAppClosed = preferences.getBoolean(IS_APP_CLOSED, false);
        return model;
    }

    public void store(AppStatusStorageModel model){
        preferences.edit().putBoolean(IS_APP_CLOSED, model.isAppClosed).apply();
    }
}
