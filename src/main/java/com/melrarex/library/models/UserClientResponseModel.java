/*
 * Root of the server configuration; sdk_config holds each ad network's settings.
 */
package com.melrarex.library.models;

import com.melrarex.library.models.Ads.AdsConfigurations;

public class UserClientResponseModel {
    public AdsConfigurations sdk_config;
}
