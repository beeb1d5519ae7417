/*
 * Decides, from the server settings in AppData, whether an AdMob banner, interstitial or reward ad
 * may show on app opening or closing, and if so calls the add-on class's static show method by
 * reflection. Each public show method reads the AdMob settings and that kind's last-shown date
 * from AppData and passes them to isAllowed. When isAllowed agrees, the new time is recorded both
 * in AppData and, through GenericSingleStorage, in SharedPreferences. isAllowed is static and
 * MobFox calls it too, and in count mode it resets the stored open count.
 * AppData.userClientResponseModel must be set before any show call, or reading its sdk_config
 * throws a NullPointerException.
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
 * Calls the optional AdMob add-on classes by reflection. Their ids and banner settings reach that
 * library through AdsInitializer.setStatisConfigValues().
 */
public class Admob {

    /**
     * Set only by the Activity constructor and null when the object was built from a Context. It
     * is passed as is to each add-on show call.
     */
    public Activity activity;

    /**
     * Set only by the Context constructor and null when the object was built from an Activity. The
     * add-on receives both fields, so one of the two is always null.
     */
    public Context context;

    /**
     * Package prefix of the add-on library; each name below is a full class name that show(String)
     * loads by reflection.
     */
    private static final String ADMOB_LIBRARY_PACKAGE = "com.acornlabsus.tellmobilibraryadmob.";
    private String BANNER_ACTIVITY       = ADMOB_LIBRARY_PACKAGE + "BannerAd";
    private String INTERSTITIAL_ACTIVITY = ADMOB_LIBRARY_PACKAGE + "InterstitialAd";
    private String REWARD_ACTIVITY       = ADMOB_LIBRARY_PACKAGE + "RewardAd";
    private String FLOAT_BANNER_ACTIVITY = ADMOB_LIBRARY_PACKAGE + "FloatingBannerAd";
    /**
     * Opens the same preferences file that AppStatusStorage uses, and holds the last-shown dates
     * and the open count.
     */
    private GenericSingleStorage genericSingleStorage;

    public Admob(Activity activity){
        this.activity = activity;
        genericSingleStorage = new GenericSingleStorage(this.activity);
    }

    public Admob(Context context){
        this.context = context;
        genericSingleStorage = new GenericSingleStorage(this.context);
    }

    /**
     * APPLICATION_COUNT is compared with the repeat-by-count thresholds. The banner's last-shown
     * date feeds the minute checks, and null there means the banner was never shown.
     */
    public void showBanner(boolean isAppOpening, boolean isFirstLaunch, int APPLICATION_COUNT) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.debug("Admob: showBanner()");
        // The settings are read again on every call, so changes made to AppData between calls take
        // effect at once.
        com.melrarex.library.models.Ads.Admob config = AppData.userClientResponseModel.sdk_config.admob;
        if (isAllowed(genericSingleStorage, isAppOpening, isFirstLaunch, APPLICATION_COUNT, AppData.ADMOB_BANNER_ID_LAST_SHOWN_DATE, config.APP_OPENING_DETECTION, config.APP_CLOSING_DETECTION,
                config.APP_OPENING_SHOW_BANNER, config.APP_OPENING_BANNER_SHOW_FIRST_LAUCNH, config.APP_OPENING_BANNER_FIRST_SHOW_MINUTE, config.APP_OPENING_BANNER_REPEAT_MINUTE, config.APP_OPENING_BANNER_REPEAT_BY_COUNT,
                config.APP_CLOSING_SHOW_BANNER, config.APP_CLOSING_BANNER_SHOW_FIRST_LAUCNH, config.APP_CLOSING_BANNER_FIRST_SHOW_MINUTE, config.APP_CLOSING_BANNER_REPEAT_BY_COUNT)) {
            // Only a banner that passed the rules updates its in-memory date, which the next
            // isAllowed call measures minutes from.
            AppData.ADMOB_BANNER_ID_LAST_SHOWN_DATE = show(BANNER_ACTIVITY, GenericSingleStorage.ADMOB_BANNER_ID_LAST_SHOWN_DATE);
        }
    }

    public void showInterstitial(boolean isAppOpening, boolean isFirstLaunch, int APPLICATION_COUNT) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.debug("Admob: showInterstitial()");
        com.melrarex.library.models.Ads.Admob config = AppData.userClientResponseModel.sdk_config.admob;
        // These are the same rules as for the banner, applied to the interstitial settings and its
        // own date, so each kind keeps a separate interval.
        if (isAllowed(genericSingleStorage, isAppOpening, isFirstLaunch, APPLICATION_COUNT, AppData.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE, config.APP_OPENING_DETECTION, config.APP_CLOSING_DETECTION,
                config.APP_OPENING_SHOW_INTERSTITIAL, config.APP_OPENING_INTERSTITIAL_SHOW_FIRST_LAUCNH, config.APP_OPENING_INTERSTITIAL_FIRST_SHOW_MINUTE, config.APP_OPENING_INTERSTITIAL_REPEAT_MINUTE, config.APP_OPENING_INTERSTITIAL_REPEAT_BY_COUNT,
                config.APP_CLOSING_SHOW_INTERSTITIAL, config.APP_CLOSING_INTERSTITIAL_SHOW_FIRST_LAUCNH, config.APP_CLOSING_INTERSTITIAL_FIRST_SHOW_MINUTE, config.APP_CLOSING_INTERSTITIAL_REPEAT_BY_COUNT)) {
            AppData.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE = show(INTERSTITIAL_ACTIVITY, GenericSingleStorage.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE);
        }
    }

    public void showRewardVideo(boolean isAppOpening, boolean isFirstLaunch, int APPLICATION_COUNT) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.debug("Admob: showRewardVideo()");
        com.melrarex.library.models.Ads.Admob config = AppData.userClientResponseModel.sdk_config.admob;
        // The reward kind has its own settings and date, so showing a banner or interstitial does
        // not delay it.
        if (isAllowed(genericSingleStorage, isAppOpening, isFirstLaunch, APPLICATION_COUNT, AppData.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE, config.APP_OPENING_DETECTION, config.APP_CLOSING_DETECTION,
                config.APP_OPENING_SHOW_REWARD, config.APP_OPENING_REWARD_SHOW_FIRST_LAUCNH, config.APP_OPENING_REWARD_FIRST_SHOW_MINUTE, config.APP_OPENING_REWARD_REPEAT_MINUTE, config.APP_OPENING_REWARD_REPEAT_BY_COUNT,
                config.APP_CLOSING_SHOW_REWARD, config.APP_CLOSING_REWARD_SHOW_FIRST_LAUCNH, config.APP_CLOSING_REWARD_FIRST_SHOW_MINUTE, config.APP_CLOSING_REWARD_REPEAT_BY_COUNT)) {
            AppData.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE = show(REWARD_ACTIVITY, GenericSingleStorage.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE);
        }
    }

    /**
     * Does nothing without an Activity.
     */
    public void showFloatBanner() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.debug("Admob: showFloatBanner()");
        if (activity != null) {
            // Unlike the other kinds, no rule is checked and no date is stored, so the float
            // banner shows on each call that has an Activity.
            show(FLOAT_BANNER_ACTIVITY);
        }
    }

    /**
     * MobPub.showInterstitial's rules over one kind's settings. Opening: the kind must be
     * enabled; a first launch needs its own flag and the first-show minutes since lastShown; a
     * later launch needs the repeat minutes in minute mode, or in count mode a count at the
     * threshold, which resets the stored open count. Closing: the kind must be enabled, and a
     * first launch also needs its own flag plus the first-show minutes or the count threshold.
     */
    static boolean isAllowed(GenericSingleStorage genericSingleStorage, boolean isAppOpening, boolean isFirstLaunch, int APPLICATION_COUNT, Date lastShown, String openingDetection, String closingDetection,
                             int openingShow, int openingShowFirstLaunch, int openingFirstShowMinute, int openingRepeatMinute, int openingRepeatByCount,
                             int closingShow, int closingShowFirstLaunch, int closingFirstShowMinute, int closingRepeatByCount) {
        // A null lastShown gives Long.MAX_VALUE, so a kind never shown passes every minute test.
        // Example: shown 6 minutes ago with a 5-minute repeat gives 6 >= 5, which is true; shown 1
        // minute ago gives 1 >= 5, which is false.
        long minutes = HelperUtils.getMinutes(new Date(), lastShown);
        if (!isAppOpening) {
            // A later closing (isFirstLaunch false) needs only closingShow == 1. Example: on a
            // first closing in minute mode with a first-show minute of 0 and nothing shown yet,
            // MAX_VALUE >= 0 passes; in count mode a count of 1 against a threshold of 2 does not.
            // This path never resets any count.
            return closingShow == 1 && (!isFirstLaunch || (closingShowFirstLaunch == 1 && (closingDetection.equals(com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES) ? minutes >= closingFirstShowMinute : APPLICATION_COUNT >= closingRepeatByCount)));
        }
        if (openingShow != 1) {
            return false;
        }
        // A first launch ignores the detection mode and checks only the minutes.
        if (isFirstLaunch) {
            return openingShowFirstLaunch == 1 && minutes >= openingFirstShowMinute;
        }
        if (openingDetection.equals(com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES)) {
            return minutes >= openingRepeatMinute;
        }
        // Example: with a threshold of 3, a count of 2 stops here, while a count of 3 goes on to
        // the reset.
        if (APPLICATION_COUNT < openingRepeatByCount) {
            return false;
        }
        // The reset changes AppData and storage but not the APPLICATION_COUNT argument, so a
        // caller that has already read the count into an argument keeps the old value.
        AppData.APPLICATION_OPEN_COUNT = 0;
        // The count is stored as its decimal string, since GenericSingleStorage keeps only
        // strings.
        genericSingleStorage.store(GenericSingleStorage.APPLICATION_OPEN_COUNT, AppData.APPLICATION_OPEN_COUNT + "");
        return true;
    }

    /**
     * Shows the named add-on class and stores when, under dateKey. Returns that time.
     */
    private Date show(String className, String dateKey) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // The time is taken after the add-on call returns. If that call throws, nothing is stored;
        // if the class is absent, the time is still stored.
        show(className);
        Date shown = new Date();
        // The Date.toString() text is what is persisted, and the returned Date is what the caller
        // keeps in AppData.
        genericSingleStorage.store(dateKey, shown.toString());
        return shown;
    }

    private void show(String className) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // A missing add-on class is skipped without throwing ClassNotFoundException.
        if (HelperUtils.isClass(className)) {
            // The static show(Activity, Context) is called with a null receiver. Exceptions thrown
            // inside it arrive wrapped in InvocationTargetException, and a class without that
            // exact signature throws NoSuchMethodException.
            Class.forName(className).getMethod("show", Activity.class, Context.class).invoke(null, activity, context);
        }
    }
}
