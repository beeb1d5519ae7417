/*
 * Drives AdsInitializer.init under Robolectric and checks which ads it asks the add-on classes to
 * show, read back from their log lines under the AdStandIn tag. setUp resets the static AppData
 * fields before each test, because they keep their values between tests, and loads Example's
 * all-on configuration. The tests then switch parts of that configuration off and vary the stored
 * app status, the launch flags, the open and close counts and the last-shown dates.
 */
package com.melrarex.library.Ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melrarex.library.Example;
import com.melrarex.library.Static.AppData;
import com.melrarex.library.models.Ads.AdsConfigurations;
import com.melrarex.library.models.AppStatusStorageModel;
import com.melrarex.library.storage.AppStatusStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsInitializerTest {
    private Activity activity;
    private AdsConfigurations config;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppData.userClientResponseModel = Example.allNetworksOn();
        config = AppData.userClientResponseModel.sdk_config;
        AppData.ADMOB_APP_ID = "app";
        AppData.ADMOB_BANNER_ID = "banner";
        AppData.ADMOB_INTERSTITIAL_ID = "interstitial";
        AppData.ADMOB_VIDEO_REWARD_ID = "reward";
        AppData.ACTIVITY_VIEW = new FrameLayout(activity);
        // Null dates mean never shown, so every minute rule passes. Dates left by an earlier test
        // would otherwise hold ads back.
        AppData.ADMOB_BANNER_ID_LAST_SHOWN_DATE = null;
        AppData.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE = null;
        AppData.ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE = null;
        AppData.MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE = null;
        AppData.APPLICATION_OPEN_COUNT = 0;
        AppData.APPLICATION_CLOSE_COUNT = 0;
        // Drops log lines from earlier tests so that shown() sees only this test's lines.
        ShadowLog.clear();
    }

    /**
     * Writes the status that init reads; openingWithoutStoredStatusShowsNothing checks what
     * happens when none is stored.
     */
    private void storeStatus(boolean isAppClosed) {
        AppStatusStorageModel status = new AppStatusStorageModel();
        status.isAppClosed = isAppClosed;
        new AppStatusStorage(activity).store(status);
    }

    /** What the stand-ins were asked to show, the configuration call left out. */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            // The filter goes by prefix because SET_CONFIG logs under the same tag as the show
            // calls.
            if (!item.msg.startsWith("AdMob config")) {
                shown.add(item.msg);
            }
        }
        return shown;
    }

    @Test
    public void openingOnFirstLaunchShowsEveryNetworkWithItsIds() {
        storeStatus(false);
        AdsInitializer.init(activity, null, true, true);

        // With this configuration the banner size and position are expected empty and the float
        // values null; the ids are the ones set in setUp.
        assertEquals("AdMob config app=app banner=banner interstitial=interstitial reward=reward bannerSize= bannerPosition= floatSize=null floatPosition=null view=true",
                ShadowLog.getLogsForTag("AdStandIn").get(0).msg);
        // Expected order: the three AdMob kinds, then MobPub's interstitial and reward, then
        // MobFox, with the float banner last.
        assertEquals(List.of("AdMob banner activity", "AdMob interstitial activity", "AdMob reward activity",
                "MobPub interstitial id=mobpub-interstitial activity", "MobPub reward id=mobpub-reward",
                "MobFox interstitial id=mobfox-interstitial activity", "AdMob float banner activity"), shown());

        List<String> allShown = shown();
        ShadowLog.clear();
        config.admob.APP_OPENING_BANNER_SHOW_FIRST_LAUCNH = 0;
        config.admob.FLOAT_BANNER_ENABLE = 0;
        AdsInitializer.init(activity, null, true, true);
        // With the first-launch banner flag and the float banner switched off, subList(1, 6) drops
        // the first and last entries, which are the AdMob banner and the float banner.
        assertEquals(allShown.subList(1, 6), shown());
    }

    @Test
    public void openingWithoutStoredStatusShowsNothing() {
        // With no stored status, nothing is expected to show on opening.
        AdsInitializer.init(activity, null, true, true);
        assertEquals(List.of(), shown());
    }

    @Test
    public void laterOpeningFollowsCountAndMinuteModes() {
        storeStatus(false);
        // A null mobfox removes MobFox from the expected lines.
        config.mobfox = null;
        config.admob.APP_OPENING_DETECTION = "count";
        config.admob.APP_OPENING_BANNER_REPEAT_BY_COUNT = 3;
        config.admob.APP_OPENING_INTERSTITIAL_REPEAT_BY_COUNT = 3;
        config.admob.APP_OPENING_REWARD_REPEAT_BY_COUNT = 3;
        config.mobpub.APP_OPENING_DETECTION = "count";
        config.mobpub.APP_OPENING_INTERSTITIAL_REPEAT_BY_COUNT = 3;
        config.mobpub.APP_OPENING_REWARD_REPEAT_BY_COUNT = 3;
        // A count of 2 against a threshold of 3 makes every count-mode check return false.
        AppData.APPLICATION_OPEN_COUNT = 2;
        AdsInitializer.init(activity, null, true, false);
        assertEquals(List.of(), shown());

        // Each ad that reaches the count shows, though the first one resets it.
        AppData.APPLICATION_OPEN_COUNT = 3;
        AdsInitializer.init(activity, null, true, false);
        assertEquals(List.of("AdMob banner activity", "AdMob interstitial activity", "AdMob reward activity",
                "MobPub interstitial id=mobpub-interstitial activity", "MobPub reward id=mobpub-reward"), shown());
        // The count-mode reset in isAllowed has set the open count back to 0.
        assertEquals(0, AppData.APPLICATION_OPEN_COUNT);

        ShadowLog.clear();
        config.admob.APP_OPENING_DETECTION = com.melrarex.library.models.Ads.Admob.APP_DETECTION_MINUTES;
        config.admob.APP_OPENING_SHOW_BANNER = 0;
        config.admob.APP_OPENING_SHOW_REWARD = 0;
        config.admob.APP_OPENING_INTERSTITIAL_REPEAT_MINUTE = 5;
        // Minute mode with only the interstitial enabled: shown 1 minute ago against a 5-minute
        // repeat gives 1 >= 5, which is false, so nothing shows.
        AppData.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE = new Date(System.currentTimeMillis() - 60_000);
        AdsInitializer.init(activity, null, true, false);
        assertEquals(List.of(), shown());

        // Shown 6 minutes ago gives 6 >= 5, so only the interstitial shows.
        AppData.ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE = new Date(System.currentTimeMillis() - 6 * 60_000);
        AdsInitializer.init(activity, null, true, false);
        assertEquals(List.of("AdMob interstitial activity"), shown());
    }

    @Test
    public void closingShowsWhateverTheStoredStatus() {
        // A stored status of closed does not stop the closing ads.
        storeStatus(true);
        AppData.APPLICATION_CLOSE_COUNT = 2;
        AdsInitializer.init(activity, null, false, false);
        assertEquals(List.of("AdMob banner activity", "AdMob interstitial activity", "AdMob reward activity",
                "MobPub interstitial id=mobpub-interstitial activity", "MobPub reward id=mobpub-reward",
                "MobFox interstitial id=mobfox-interstitial activity"), shown());

        // A first closing also needs each kind's first-launch flag.
        ShadowLog.clear();
        // A close count of 1 is expected to count as a first closing, so the banner, whose
        // first-launch flag is off, drops out.
        AppData.APPLICATION_CLOSE_COUNT = 1;
        config.admob.APP_CLOSING_BANNER_SHOW_FIRST_LAUCNH = 0;
        // A null mobpub removes that network from the expected lines, as a null mobfox does.
        config.mobpub = null;
        config.mobfox = null;
        AdsInitializer.init(activity, null, false, false);
        assertEquals(List.of("AdMob interstitial activity", "AdMob reward activity"), shown());
    }

    @Test
    public void initWithContextShowsNothingThatNeedsAnActivity() {
        storeStatus(false);
        // With only a Context, the expected lines end in "context" and leave out the float banner
        // and the MobPub reward.
        AdsInitializer.init(null, RuntimeEnvironment.getApplication(), true, true);
        assertEquals(List.of("AdMob banner context", "AdMob interstitial context", "AdMob reward context",
                "MobPub interstitial id=mobpub-interstitial context", "MobFox interstitial id=mobfox-interstitial context"), shown());
    }

    @Test
    public void mobPubFloatBannerAndRewardAfterInit() throws Exception {
        storeStatus(false);
        AdsInitializer.init(activity, null, true, true);
        ShadowLog.clear();

        AdsInitializer.ad_object.mobpub.showFloatBanner("bottom", "large", "float-id", AppData.ACTIVITY_VIEW);
        AdsInitializer.ad_object.mobpub.showRewardVideo(true, true, 0, "");
        // Only the float banner line is expected, carrying AdsStaticData.BANNER_AD_ID as its view
        // id; the reward call logs nothing.
        assertEquals(List.of("MobPub float banner position=bottom size=large id=float-id viewId=" + AdsStaticData.BANNER_AD_ID), shown());
    }
}
