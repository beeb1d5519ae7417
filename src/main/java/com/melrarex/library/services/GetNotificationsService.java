/*
 * Sends a JSON string to the client-notifications endpoint on a fresh background thread. It then
 * hands the response body and status code to the listener from that thread.
 */
package com.melrarex.library.services;

import com.melrarex.library.Logger.Logger;
import com.melrarex.library.configuration.GlobalParams;
import com.melrarex.library.listeners.RegistrationResponseListener;
import com.melrarex.library.models.HttpResponseModel;

import java.util.HashMap;

public class GetNotificationsService {
    private WebService webService = new WebService();
    private static String JSON="json";


    /**
     * Does not block, because it starts one thread for each call, so replies from overlapping
     * calls are not ordered.
     */
    public void submit(final String json, final RegistrationResponseListener responseListener){
        Thread requestThread = new Thread(new Runnable()
        {
            @Override
            public void run() {
                HashMap<String, String> request=new HashMap<String, String>();
                // The JSON text is sent as the single value under the key held in JSON.
                request.put(JSON, json);
                Logger.debug("URL: "+ GlobalParams.API_URL+GlobalParams.USER_NOTIFICATION);
                HttpResponseModel response = webService.post(GlobalParams.API_URL+GlobalParams.USER_NOTIFICATION,request);
                // Called off the caller's thread.
                responseListener.response(response.response,response.statusCode);
            }
        });
       requestThread.start();
    }
}
