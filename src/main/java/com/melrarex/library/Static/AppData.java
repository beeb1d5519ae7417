/*
 * Holds process-wide state as public static fields with no instance members, so every class that
 * reads or writes them shares one copy for the life of the process. The fields cover the current
 * activity, the back-press exit settings, ad unit identifiers with last-shown dates, and open and
 * close counters. Nothing here sets an order of writes, so readers must handle the null, zero and
 * empty-string defaults.
 */
package com.melrarex.library.Static;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.melrarex.library.listeners.LinkLoadedListener;
import com.melrarex.library.models.RatingDialogueModel;
import com.melrarex.library.models.UserClientResponseModel;

import java.util.Date;

public class AppData {
    public static Activity mainActivity;

    public static UserClientResponseModel userClientResponseModel=null;
    public static boolean closeApp=false;
    public static boolean shouldDestory=true;
    public static String launchActivity =null;
    public static int[] APPLICATION_ICON;
    public static String[] APPLICATION_NAME;
    public static String PACKAGE_NAME = "";
    public static String DOUBLE_TAB_EXIT_ENABLE = "";
    public static String ALLOW_EXIT_ON_BACK = "";
    public static int TAP_COUNTER =  2;
    public static int TAP_COUNTER_PROG =  1;
    public static String TAP_EXIT_MESSAGE =  "Double Tap back button in order to exit";
    /**
     * Starts at 0, the default for a long, until some caller records a back press.
     */
    public static long mBackPressed;
    /**
     * Unlike its neighbours this field is final, so the interval cannot be changed at runtime.
     */
    public static final int TIME_INTERVAL = 2000;
    public static LinkLoadedListener linkLoadedListener = null;
    public static RatingDialogueModel ratingDialogueModel;

    public static Date APPLICATION_INSTALLED_DATE = null;
    public static String ADMOB_APP_ID="";
    public static String ADMOB_BANNER_ID="";
    public static String ADMOB_INTERSTITIAL_ID="";
    public static String ADMOB_VIDEO_REWARD_ID="";

    public static Date ADMOB_BANNER_ID_LAST_SHOWN_DATE = null;
    public static Date ADMOB_INTERSTITIAL_ID_LAST_SHOWN_DATE = null;
    public static Date ADMOB_VIDEO_REWARD_ID_LAST_SHOWN_DATE = null;

    public static Date MOBFOX_BANNER_LAST_SHOWN_DATE = null;
    public static Date MOBFOX_INTERSTITIAL_LAST_SHOWN_DATE = null;

    public static int REMOTE_REQUEST_TIME_MINUTE=1;

    /**
     * Starts null, so any code that posts to this handler has to check for null first.
     */
    public static Handler IN_APP_SERVICE=null;

    public static int APPLICATION_OPEN_COUNT = 0;
    public static int APPLICATION_CLOSE_COUNT = 0;

    public static ViewGroup ACTIVITY_VIEW = null;
}
