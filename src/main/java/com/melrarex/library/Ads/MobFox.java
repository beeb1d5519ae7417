/*
 * Applies Admob.isAllowed to the MobFox interstitial settings and, when it agrees, calls the
 * add-on's static show(Activity, Context, String) with an inventory id. The last-shown date then
 * goes into AppData and SharedPreferences, in the same way Admob records its kinds.
 */
package com.melrarex.library.Ads;

import android.app.Activity;
import android.content.Context;

import com.melrarex.library.Helpers.HelperUtils;
import com.melrarex.library.Logger.Logger;
import com.melrarex.library.Static.AppData;
import com.melrarex.library.storage.GenericSingleStorage;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * Calls the optional MobFox interstitial class by reflection, by MobPub's opening and closing rules.
 */
public class MobFox {

    public Activity activity;

    public Context context;

    /**
     * Full class name of the add-on, which is loaded by reflection only when it is present.
     */
    private String INTERSTITIAL_ACTIVITY = "com.tellmobilibrary.mobfox.InterstitialAd";
    private GenericSingleStorage genericSingleStorage;

    public MobFox(Activity activity){
        this.activity = activity;
        genericSingleStorage = new GenericSingleStorage(this.activity);
    }

    public MobFox(Context context){
        this.context = context;
        genericSingleStorage = new GenericSingleStorage(this.context);
    }

    /**
     * inventory_id is passed unchanged to the add-on as the third argument.
     */
    public void showInterstitial(boolean isAppOpening, boolean isFirstLaunch, int APPLICATION_COUNT, String inventory_id) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.debug("MobFox: showInterstitial()");
        com.melrarex.library.models.Ads.Mobfox config = AppData.userClientResponseModel.sdk_config.mobfox;
        // This shares the count reset in isAllowed, so a count-mode opening here also sets
        // AppData.APPLICATION_OPEN_COUNT to 0.
        if (Admob.isAllowed(genericSingleStorage, isAppOpening, isFirstLaunch, APPLICATION_COUNT, AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE, config.APP_OPENING_DETECTION, config.APP_CLOSING_DETECTION,
                config.APP_OPENING_SHOW_INTERSTITIAL, config.APP_OPENING_INTERSTITIAL_SHOW_FIRST_LAUCNH, config.APP_OPENING_INTERSTITIAL_FIRST_SHOW_MINUTE, config.APP_OPENING_INTERSTITIAL_REPEAT_MINUTE, config.APP_OPENING_INTERSTITIAL_REPEAT_BY_COUNT,
                config.APP_CLOSING_SHOW_INTERSTITIAL, config.APP_CLOSING_INTERSTITIAL_SHOW_FIRST_LAUCNH, config.APP_CLOSING_INTERSTITIAL_FIRST_SHOW_MINUTE, config.APP_CLOSING_INTERSTITIAL_REPEAT_BY_COUNT)) {
            if (HelperUtils.isClass(INTERSTITIAL_ACTIVITY)) {
                Class.forName(INTERSTITIAL_ACTIVITY).getMethod("show", Activity.class, Context.class, String.class).invoke(null, activity, context, inventory_id);
            }
            // The date is recorded even when the add-on class is absent, because isClass guards
            // only the show call.
            AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE = new Date();
            genericSingleStorage.store(GenericSingleStorage.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE, AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE.toString());
        }
    }
}
