/*
 * Sends one form-encoded POST over HttpURLConnection and returns the status and body in an
 * HttpResponseModel, catching I/O failures instead of throwing them.
 */
package com.melrarex.library.services;

import com.melrarex.library.Logger.Logger;
import com.melrarex.library.models.HttpResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WebService {

    /**
     * POSTs params form-encoded in UTF-8. The body comes back with the status code, the error
     * body for a 4xx or 5xx answer; a request that cannot connect comes back with a null body
     * and status 0.
     */
    public HttpResponseModel post(String url, HashMap<String, String> params){
        HttpResponseModel model = new HttpResponseModel();
        try {
            StringBuilder form = new StringBuilder();
            // HashMap iteration order is unspecified, so the field order in the body can differ
            // from insertion order. Example: {a=1, b=x y} becomes a=1&b=x+y or b=x+y&a=1. A null
            // key or value makes URLEncoder throw a NullPointerException, which is not caught
            // here.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream completes the request body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            model.statusCode = connection.getResponseCode();
            // getInputStream throws for 4xx and 5xx answers, so the error stream is read instead.
            // The error stream can be null when no body was sent, which leaves an empty response
            // string.
            InputStream body = model.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    byte[] buffer = new byte[4096];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, read);
                    }
                }
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            model.response = bytes.toString(StandardCharsets.UTF_8.name());
            connection.disconnect();
        } catch (IOException e) {
            Logger.debug("WebService: " + url + " failed: " + e);
        }
        return model;
    }
}
