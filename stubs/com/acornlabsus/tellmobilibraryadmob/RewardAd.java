// Stand-in for an ad network add-on library (not rebuilt here): it only logs what it was asked to show.
package com.acornlabsus.tellmobilibraryadmob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class RewardAd {
    public static void show(Activity activity, Context context) {
        Log.d("AdStandIn", "AdMob reward " + (activity != null ? "activity" : "context"));
    }
}
