package com.melrarex.library.Ads;

public class AdsStaticData {
    /** The view id given to a floating banner. */
    public static final int BANNER_AD_ID = 0x4d42;
}
