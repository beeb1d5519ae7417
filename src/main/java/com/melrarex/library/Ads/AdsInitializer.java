/*
 * Sets up the ad-network wrappers and, on each app open or close, decides which of their banner,
 * interstitial and reward-video calls to make. The static init method builds one AdsInitializer
 * from the Activity if it is given, else from the Context, and keeps it in the shared ad_object
 * field. Building it also pushes ids and banner settings from AppData into an optional
 * configuration class found by reflection. init then reads the stored app status and passes a
 * first-time flag and a counter to each network whose section in sdk_config is non-null. A
 * reflective exception during setup is printed and ends init early.
 */
package com.melrarex.library.Ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.melrarex.library.Helpers.HelperUtils;
import com.melrarex.library.Logger.Logger;
import com.melrarex.library.Static.AppData;
import com.melrarex.library.models.Ads.AdsConfigurations;
import com.melrarex.library.models.AppStatusStorageModel;
import com.melrarex.library.storage.AppStatusStorage;
import com.melrarex.library.storage.GenericSingleStorage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdsInitializer {
    /**
     * Fully qualified name of an optional configuration class; it is only loaded when
     * HelperUtils.isClass returns true for this name.
     */
    private String ADMOB_LIBRARY_CONFIG = "com.acornlabsus.tellmobilibraryadmob.Configuration";
    /**
     * Replaced on every init call that gets a non-null Activity or Context; every show call later
     * in init goes through this instance.
     */
    static public AdsInitializer ad_object;
    /**
     * Set to true once init has built an instance; nothing in this class sets it back to false.
     */
    static public boolean admob_enable =false;

    /**
     * Only one of activity and context is set, depending on the constructor used; the other stays
     * null.
     */
    public Activity activity;
    public Context context;
    public  Admob admob;
    public  MobFox mobfox;
    public  MobPub mobpub;


    /**
     * The configuration is pushed before the wrappers are built, and each wrapper receives the
     * Activity, so its Activity-gated calls can run.
     */
    public AdsInitializer(Activity activity) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        this.activity = activity;
        setStatisConfigValues();
        admob = new Admob(activity);
        mobfox = new MobFox(activity);
        mobpub = new MobPub(activity);

    }

    /**
     * Here activity stays null, so MobPub calls that require an Activity do nothing; the
     * configuration is pushed after the wrappers exist.
     */
    public AdsInitializer(Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        this.context = context;
        admob = new Admob(context);
        mobfox = new MobFox(context);
        mobpub = new MobPub(context);
        setStatisConfigValues();
    }

    /**
     * Looks up a SET_CONFIG method taking eight Strings and a ViewGroup;
     * AppData.userClientResponseModel and its sdk_config must be non-null before this runs.
     */
    public void setStatisConfigValues() throws ClassNotFoundException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if(HelperUtils.isClass(ADMOB_LIBRARY_CONFIG)) {
            Class<?> classCreate = Class.forName(ADMOB_LIBRARY_CONFIG);
            Method method = classCreate.getMethod("SET_CONFIG",String.class,String.class,String.class, String.class,String.class,String.class,String.class,String.class,ViewGroup.class);
            // When the admob section is missing, all four values stay empty strings. Null banner
            // size and position also fall back to "", but the two float values are copied as they
            // are and may be null.
            String banner_height="",banner_position="",float_admob_banner_size="",float_admob_banner_position="";
            if(AppData.userClientResponseModel.sdk_config.admob != null) {
                if (AppData.userClientResponseModel.sdk_config.admob.BANNER_POSITION != null) {
                    banner_position = AppData.userClientResponseModel.sdk_config.admob.BANNER_POSITION;
                }
                if (AppData.userClientResponseModel.sdk_config.admob.BANNER_SIZE != null) {
                    banner_height = AppData.userClientResponseModel.sdk_config.admob.BANNER_SIZE;
                }
                float_admob_banner_size = AppData.userClientResponseModel.sdk_config.admob.FLOAT_ADMOB_BANNER_SIZE;
                float_admob_banner_position = AppData.userClientResponseModel.sdk_config.admob.FLOAT_ADMOB_BANNER_POSITION;
            }
            // The null receiver means SET_CONFIG must be static, and the argument order must match
            // the parameter list looked up above.
            method.invoke(null,AppData.ADMOB_APP_ID,AppData.ADMOB_BANNER_ID,AppData.ADMOB_INTERSTITIAL_ID,AppData.ADMOB_VIDEO_REWARD_ID,banner_height,banner_position,float_admob_banner_size,float_admob_banner_position,AppData.ACTIVITY_VIEW);

        }

    }


    /**
     * Prefers the Activity; the Context is used only when activity is null. isAppOpening picks the
     * opening or closing rules, and isFirstLaunch feeds the opening checks and the float banner.
     */
    public static void init(Activity activity, Context context,boolean isAppOpening,boolean isFirstLaunch) {
        Logger.debug("AdsInitializer: init()");
        AppStatusStorage appStatusStorage = null;
        AppStatusStorageModel appStatusStorageModel = null;
        AdsConfigurations config = AppData.userClientResponseModel.sdk_config;

            if (activity != null) {
                try {
                    appStatusStorage = new AppStatusStorage(activity);
                    ad_object = new AdsInitializer(activity);
                    admob_enable = true;
                    new GenericSingleStorage(activity);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                try {


                    if(context != null) {
                        appStatusStorage = new AppStatusStorage(context);
                        ad_object = new AdsInitializer(context);
                        admob_enable = true;
                        new GenericSingleStorage(context);
                    }

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                }
            }


            try {
                appStatusStorageModel = appStatusStorage.get();


                // Ads run for any closing call, and for an opening call only when a stored status
                // exists with isAppClosed false. For example, an opening call with a null model,
                // or with isAppClosed true, shows nothing here.
                if((appStatusStorageModel!=null && appStatusStorageModel.isAppClosed==false) || isAppOpening==false) {

                    // Opening calls use the caller's isFirstLaunch and APPLICATION_OPEN_COUNT as it
                    // was before any ad in count mode reset it. Closing calls derive first-ness
                    // from APPLICATION_CLOSE_COUNT.
                    if (isAppOpening) {
                        // With a stored count of 5, every network below receives 5, even if an
                        // earlier count-mode show resets the global to 0.
                        int openCount = AppData.APPLICATION_OPEN_COUNT;
                        if (config.admob != null) {
                            ad_object.admob.showBanner(isAppOpening, isFirstLaunch, openCount);
                            ad_object.admob.showInterstitial(isAppOpening, isFirstLaunch, openCount);
                            ad_object.admob.showRewardVideo(isAppOpening, isFirstLaunch, openCount);
                        }
                        // Networks are tried in a fixed order: Admob, then MobPub, then MobFox. An
                        // exception in one skips the rest, because they share the try below.
                        if(config.mobpub != null){
                            ad_object.mobpub.showInterstitial(isAppOpening,isFirstLaunch,openCount,config.mobpub.INTERSTITIAL_ID);
                            ad_object.mobpub.showRewardVideo(isAppOpening,isFirstLaunch,openCount,config.mobpub.REWARD_ID);

                        }
                        if(config.mobfox != null){
                            ad_object.mobfox.showInterstitial( isAppOpening, isFirstLaunch,openCount,config.mobfox.MOBFOX_INTERSTITIAL_ID);

                        }

                    } else {
                        boolean isFirstClosing = false;
                        // A close count of 0 or 1 counts as the first closing; 2 or more does not.
                        // For example, count 2 gives isFirstClosing false, and that count is also
                        // passed on as the counter.
                        if(AppData.APPLICATION_CLOSE_COUNT>1)
                        {
                            isFirstClosing = false;
                        }else{
                            isFirstClosing = true;
                        }
                        if (config.admob != null) {
                            ad_object.admob.showBanner(isAppOpening, isFirstClosing, AppData.APPLICATION_CLOSE_COUNT);
                            ad_object.admob.showInterstitial(isAppOpening, isFirstClosing, AppData.APPLICATION_CLOSE_COUNT);
                            ad_object.admob.showRewardVideo(isAppOpening, isFirstClosing, AppData.APPLICATION_CLOSE_COUNT);
                        }
                        if(config.mobpub != null){
                            ad_object.mobpub.showInterstitial(isAppOpening,isFirstClosing,AppData.APPLICATION_CLOSE_COUNT,config.mobpub.INTERSTITIAL_ID);
                            ad_object.mobpub.showRewardVideo(isAppOpening,isFirstClosing,AppData.APPLICATION_CLOSE_COUNT,config.mobpub.REWARD_ID);

                        }
                        if(config.mobfox != null){
                            ad_object.mobfox.showInterstitial( isAppOpening, isFirstClosing,AppData.APPLICATION_CLOSE_COUNT,config.mobfox.MOBFOX_INTERSTITIAL_ID);

                        }
                    }
                }

                // The float banner needs a non-closed stored status, FLOAT_BANNER_ENABLE equal to
                // 1 and isFirstLaunch true. It is checked on closing calls as well, using the
                // caller's isFirstLaunch.
                if(appStatusStorageModel!=null && appStatusStorageModel.isAppClosed==false) {
                    if (config != null && config.admob != null && config.admob.FLOAT_BANNER_ENABLE == 1)
                    {
                        if(isFirstLaunch){
                            ad_object.admob.showFloatBanner();
                        }

                    }

                }


            } catch (ClassNotFoundException e) {
                // Failures from the show calls are printed and swallowed, so init still returns
                // normally to its caller.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

    }
}
