/*
 * Result of WebService.post, holding the response body and the HTTP status code.
 */
package com.melrarex.library.models;

public class HttpResponseModel {
    public String response;
    public int statusCode;
}
