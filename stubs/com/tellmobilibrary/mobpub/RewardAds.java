// Stand-in for an ad network add-on library (not rebuilt here): it only logs what it was asked to show.
package com.tellmobilibrary.mobpub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class RewardAds {
    public static void show(Activity activity, Context context, String id) {
        Log.d("AdStandIn", "MobPub reward id=" + id);
    }
}
