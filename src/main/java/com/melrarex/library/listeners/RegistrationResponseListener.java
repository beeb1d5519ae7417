/*
 * Callback for a server answer: the body and HTTP status, or a null body and status 0.
 */
package com.melrarex.library.listeners;

public interface RegistrationResponseListener {
    void response(String response, int statusCode);
}
