// Stand-in for an ad network add-on library (not rebuilt here): it only logs what it was asked to show.
package com.acornlabsus.tellmobilibraryadmob;

import android.util.Log;
import android.view.ViewGroup;

public class Configuration {
    public static void SET_CONFIG(String appId, String bannerId, String interstitialId, String rewardId, String bannerSize, String bannerPosition, String floatBannerSize, String floatBannerPosition, ViewGroup view) {
        Log.d("AdStandIn", "AdMob config app=" + appId + " banner=" + bannerId + " interstitial=" + interstitialId + " reward=" + rewardId + " bannerSize=" + bannerSize + " bannerPosition=" + bannerPosition + " floatSize=" + floatBannerSize + " floatPosition=" + floatBannerPosition + " view=" + (view != null));
    }
}
