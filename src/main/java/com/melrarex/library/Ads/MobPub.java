/*
 * Decides whether to show interstitial and reward-video ads when the app opens or closes, and
 * displays them by calling static show methods through reflection on optional classes named in the
 * fields below. The gating methods read the mobpub section of sdk_config. They either compare the
 * minutes since a last-shown date with a threshold, or compare a passed counter with a repeat
 * count. Gated interstitial shows update a shared last-shown date in AppData and persist it.
 * Count-mode opening checks reset AppData.APPLICATION_OPEN_COUNT to 0 and persist that too.
 */
package com.melrarex.library.Ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.melrarex.library.Helpers.HelperUtils;
import com.melrarex.library.Logger.Logger;
import com.melrarex.library.Static.AppData;
import com.melrarex.library.storage.GenericSingleStorage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class MobPub{

    public Activity activity;

    public Context context;

    /**
     * When a named class is absent, the method that uses it returns without doing anything.
     */
    private String REWARD_VIDEO_ACTIVITY      = "com.tellmobilibrary.mobpub.RewardAds";
    private String INTERSTITIAL_ACTIVITY      = "com.tellmobilibrary.mobpub.InterstitialAdSs";
    private String FLOAT_BANNER_ACTIVITY      = "com.tellmobilibrary.mobpub.FloatingBannerAd";
    private GenericSingleStorage genericSingleStorage;

    public MobPub(Activity activity){
        this.activity = activity;
        genericSingleStorage = new GenericSingleStorage(this.activity);
    }

    public MobPub(Context context){
        this.context = context;
        genericSingleStorage = new GenericSingleStorage(this.context);
    }


    //Interstitial
    public void showInterstitial(boolean isAppOpening, boolean isFirstLaunch,int APPLICATION_COUNT,String inventory_id) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Assumes the mobpub section is non-null; AdsInitializer only calls this after checking
        // it.
        com.melrarex.library.models.Ads.MobPub config = AppData.userClientResponseModel.sdk_config.mobpub;

        // The empty if-bodies let a passing check fall through to the show; any failing check
        // returns before anything is shown or stored.
        if (isAppOpening) {
            if(config.APP_OPENING_SHOW_INTERSTITIAL == 1 ) {
                if(isFirstLaunch==true){
                    if(config.APP_OPENING_INTERSTITIAL_SHOW_FIRST_LAUCNH == 1){

                        // Example: last shown 10 minutes ago with a first-show minute of 15
                        // returns; at 15 or more the ad is shown.
                        if(HelperUtils.getMinutes(new Date(),AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE) >= config.APP_OPENING_INTERSTITIAL_FIRST_SHOW_MINUTE){

                        }else{
                            return;
                        }

                    }else{
                        return;
                    }
                }else{
                    // Repeat launches use minutes mode when APP_OPENING_DETECTION equals the Admob
                    // model's APP_DETECTION_MINUTES constant; any other value means count mode.
                    if(config.APP_OPENING_DETECTION.equals(com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES)) {

                        if (HelperUtils.getMinutes(new Date(), AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE) >= config.APP_OPENING_INTERSTITIAL_REPEAT_MINUTE) {

                        } else {
                            return;
                        }

                    }
                    else
                    {
                        // Example: a counter of 5 with a repeat count of 5 passes, sets the global
                        // open count to 0 and stores "0"; a counter of 4 returns. The reset
                        // happens before the ad is shown.
                        if(APPLICATION_COUNT>=config.APP_OPENING_INTERSTITIAL_REPEAT_BY_COUNT) {
                                AppData.APPLICATION_OPEN_COUNT =0;
                            genericSingleStorage.store(GenericSingleStorage.APPLICATION_OPEN_COUNT, AppData.APPLICATION_OPEN_COUNT+"");
                        }
                        else{
                            return;
                        }
                    }
                }

                // The timestamp is recorded after the show call returns, whether or not the
                // reflected class was found.
                showInterstitial(inventory_id);
                AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE = new Date();
                genericSingleStorage.store(GenericSingleStorage.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE, AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE.toString());

            }
        } else {
            // Shows when closing interstitials are enabled and either this is not the first
            // closing, or it is the first closing with its flag set and the minute or count
            // threshold met. Example: a non-first closing skips all threshold checks; in count
            // mode, a first closing with a counter of 1 and a repeat count of 2 shows nothing. No
            // counter is reset on this path.
            if(config.APP_CLOSING_SHOW_INTERSTITIAL == 1 && (isFirstLaunch==false || (isFirstLaunch==true && config.APP_CLOSING_INTERSTITIAL_SHOW_FIRST_LAUCNH == 1 && ((config.APP_CLOSING_DETECTION.equals(com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES)?(HelperUtils.getMinutes(new Date(),AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE)>=config.APP_CLOSING_INTERSTITIAL_FIRST_SHOW_MINUTE):(APPLICATION_COUNT>=config.APP_CLOSING_INTERSTITIAL_REPEAT_BY_COUNT))) ))) {
                showInterstitial(inventory_id);
                AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE = new Date();
                genericSingleStorage.store(GenericSingleStorage.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE, AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE.toString());
            }
        }

    }
    /**
     * Calls the static show(Activity, Context, String) with whichever of activity or context was
     * set; the other is passed as null.
     */
    public void showInterstitial(String adunit_id) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.debug("MobPub: showInterstitial()");

        if(HelperUtils.isClass(INTERSTITIAL_ACTIVITY)){
            Class<?> interstitialClass  = Class.forName(INTERSTITIAL_ACTIVITY);
            Method   show               = interstitialClass.getMethod("show",Activity.class,Context.class,String.class);
            show.invoke(null,activity,context,adunit_id);
        }

    }
    public void showFloatBanner(String position, String size, String adunit_id, ViewGroup activityView) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Logger.debug("MobPub: showFloatBanner()");

        if(HelperUtils.isClass(FLOAT_BANNER_ACTIVITY)){
            // The float banner needs an Activity, so a wrapper built from a Context skips it.
            if(activity != null) {
                Class<?> floatBannerClass = Class.forName(FLOAT_BANNER_ACTIVITY);
                Method show = floatBannerClass.getMethod("show", Activity.class, String.class, String.class, String.class, ViewGroup.class, int.class);
                show.invoke(null, activity, position, size, adunit_id, activityView, AdsStaticData.BANNER_AD_ID);
            }
        }

    }


    //Rewarded Video
    public void showRewardVideo(boolean isAppOpening, boolean isFirstLaunch,int APPLICATION_COUNT,String inventory_id) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        com.melrarex.library.models.Ads.MobPub config = AppData.userClientResponseModel.sdk_config.mobpub;
        if (isAppOpening) {
            if(config.APP_OPENING_SHOW_REWARD == 1 ) {

                // Same gating as the interstitial, but timed from
                // ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE, which nothing in this class updates.
                if(isFirstLaunch==true){
                    if(config.APP_OPENING_REWARD_SHOW_FIRST_LAUCNH == 1){
                        if(HelperUtils.getMinutes(new Date(),AppData.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE) >= config.APP_OPENING_REWARD_FIRST_SHOW_MINUTE){

                        }else{
                            return;
                        }

                    }else{
                        return;
                    }
                }else{
                    if(config.APP_OPENING_DETECTION.equals(com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES)) {

                        if (HelperUtils.getMinutes(new Date(), AppData.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE) >= config.APP_OPENING_REWARD_REPEAT_MINUTE) {

                        } else {
                            return;
                        }

                    }
                    else
                    {
                        // When both the interstitial and the reward pass in count mode on one
                        // opening, both reset the global count. Each still compares against the
                        // same counter value it was passed.
                        if(APPLICATION_COUNT>=config.APP_OPENING_REWARD_REPEAT_BY_COUNT) {
                            AppData.APPLICATION_OPEN_COUNT =0;
                            genericSingleStorage.store(GenericSingleStorage.APPLICATION_OPEN_COUNT, AppData.APPLICATION_OPEN_COUNT+"");
                        }
                        else{
                            return;
                        }
                    }
                }


                // A null or empty inventory id skips the show, but any count reset above has
                // already happened.
                if(inventory_id != null && !inventory_id.equals("")) {
                    showVideoBanner(inventory_id);

                }

            }
        } else {
            // Mirrors the interstitial closing condition, using the reward flags and thresholds.
            if(config.APP_CLOSING_SHOW_REWARD == 1 && (isFirstLaunch==false || (isFirstLaunch==true && config.APP_CLOSING_REWARD_SHOW_FIRST_LAUCNH == 1 && ((config.APP_CLOSING_DETECTION.equals(com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES)?(HelperUtils.getMinutes(new Date(),AppData.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE)>=config.APP_CLOSING_REWARD_FIRST_SHOW_MINUTE):(APPLICATION_COUNT>=config.APP_CLOSING_REWARD_REPEAT_BY_COUNT))) )))
            {
                if(inventory_id != null && !inventory_id.equals("")) {
                    showVideoBanner(inventory_id);

                }

            }

        }

    }
    /**
     * Needs an Activity and passes a null Context to the reflected show method.
     */
    public void showVideoBanner(String adunit_id) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Logger.debug("MobPub: showVideoBanner()");

        if(HelperUtils.isClass(REWARD_VIDEO_ACTIVITY)){
            if(activity != null) {
                Class<?> rewardVideoClass = Class.forName(REWARD_VIDEO_ACTIVITY);
                Method show = rewardVideoClass.getMethod("show", Activity.class, Context.class, String.class);
                show.invoke(null, activity, null, adunit_id);
            }
        }

    }



}
