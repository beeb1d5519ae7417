/*
 * Holds endpoint and label strings as non-final statics. The services add a path such as
 * USER_CLIENT_FILTER to the end of API_URL to form request URLs.
 */
package com.melrarex.library.configuration;

public class GlobalParams {
    public static String API_URL = "https://backend.example/main/api/v1/";
    public static String USER_NOTIFICATION="client-notifications";
    public static String USER_CLIENT_FILTER="client-request";
    public static String IP_DATA_SERVICE="http://ip-api.com/json";
    public static String ADVERTISEMENT_NOTIFICATION="Notification";
    public static String ADVERTISEMENT_JS_AD="JS Ad";
}
