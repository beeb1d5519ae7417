package com.melrarex.library;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melrarex.library.Ads.AdsInitializer;
import com.melrarex.library.Static.AppData;
import com.melrarex.library.models.Ads.Admob;
import com.melrarex.library.models.Ads.AdsConfigurations;
import com.melrarex.library.models.Ads.MobPub;
import com.melrarex.library.models.Ads.Mobfox;
import com.melrarex.library.models.AppStatusStorageModel;
import com.melrarex.library.models.UserClientResponseModel;
import com.melrarex.library.storage.AppStatusStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The app's part, run under Robolectric: `mvn -B test -Dtest=Example`. The ad networks are the
 * stand-ins in stubs/, which log what they were asked to show; this prints those lines.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void openingAndClosing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppData.userClientResponseModel = allNetworksOn();
        AppData.ADMOB_APP_ID = "admob-app";
        AppData.ADMOB_BANNER_ID = "admob-banner";
        AppData.ADMOB_INTERSTITIAL_ID = "admob-interstitial";
        AppData.ADMOB_VIDEO_REWARD_ID = "admob-reward";
        AppData.ACTIVITY_VIEW = new FrameLayout(activity);
        AppStatusStorageModel status = new AppStatusStorageModel();
        status.isAppClosed = false;
        new AppStatusStorage(activity).store(status);

        AdsInitializer.init(activity, null, true, true);
        print("App opening");
        AdsInitializer.init(activity, null, false, false);
        print("App closing");
    }

    /** A configuration, as the server would send it, with every ad of the three networks switched on. */
    public static UserClientResponseModel allNetworksOn() throws IllegalAccessException {
        AdsConfigurations config = new AdsConfigurations();
        config.admob = switchOn(new Admob());
        config.admob.FLOAT_BANNER_ENABLE = 1;
        config.mobpub = switchOn(new MobPub());
        config.mobpub.INTERSTITIAL_ID = "mobpub-interstitial";
        config.mobpub.REWARD_ID = "mobpub-reward";
        config.mobfox = switchOn(new Mobfox());
        config.mobfox.MOBFOX_INTERSTITIAL_ID = "mobfox-interstitial";
        UserClientResponseModel model = new UserClientResponseModel();
        model.sdk_config = config;
        return model;
    }

    /** Sets every show flag to 1 and both detections to minute mode; all minutes and counts stay 0. */
    private static <T> T switchOn(T network) throws IllegalAccessException {
        for (Field field : network.getClass().getFields()) {
            if (field.getName().endsWith("_DETECTION")) {
                field.set(network, Admob.APP_DETECTION_MINUTES);
            } else if (field.getName().contains("SHOW") && !field.getName().endsWith("MINUTE")) {
                field.setInt(network, 1);
            }
        }
        return network;
    }

    private static void print(String title) {
        System.out.println(title + ":");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            System.out.println("  " + item.msg);
        }
        ShadowLog.clear();
    }
}
