/*
 * Holds whether the app was last recorded as closed, read and written by AppStatusStorage.
 */
package com.melrarex.library.models;

public class AppStatusStorageModel {
    public boolean isAppClosed;
}
