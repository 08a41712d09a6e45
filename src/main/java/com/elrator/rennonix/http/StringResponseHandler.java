/*
 * Adapts an OkHttp callback to StringCallback: a successful body is read fully into text and
 * passed to success, and anything else goes to failed with status code -1.
 */
package com.elrator.rennonix.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StringResponseHandler implements Callback {

    public final RequestClientFactory.StringCallback callback;

    public StringResponseHandler(RequestClientFactory.StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String message = e.getMessage();
        callback.failed(-1, message);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                InputStream inputStream = body.byteStream();
                // Decodes with the platform default charset.
                InputStreamReader isReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(isReader);
                StringBuilder result = new StringBuilder();
                String temp;
                // readLine drops line breaks, so a multi-line body is joined into one line; JSON
                // still parses since its newlines are only whitespace.
                while ((temp = reader.readLine()) != null) {
                    result.append(temp);
                }
                callback.success(result.toString());
            } catch (Exception e) {
                // An exception thrown by success itself also lands here, so failed can follow a
                // success call.
                callback.failed(-1, e.getMessage());
            }
        } else {
            callback.failed(-1, response.message());
        }
        // Reached after each branch above unless a callback throws.
        response.close();
    }
}
