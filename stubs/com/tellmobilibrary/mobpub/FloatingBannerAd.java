// Stand-in for an ad network add-on library (not rebuilt here): it only logs what it was asked to show.
package com.tellmobilibrary.mobpub;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class FloatingBannerAd {
    public static void show(Activity activity, String position, String size, String id, ViewGroup view, int viewId) {
        Log.d("AdStandIn", "MobPub float banner position=" + position + " size=" + size + " id=" + id + " viewId=" + viewId);
    }
}
