/*
 * Groups the settings for each ad network, and each field is null until assigned.
 */
package com.melrarex.library.models.Ads;

public class AdsConfigurations {
    public Admob admob;
    public MobPub mobpub;
    public Mobfox mobfox;
}
