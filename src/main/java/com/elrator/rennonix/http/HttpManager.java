/*
 * The constructor builds the client with a 15-second connect and 30-second read timeout and does
 * not store itself in instance.
 */
package com.elrator.rennonix.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that RequestClientFactory sends every request through.
 */
public final class HttpManager {
    public static volatile HttpManager instance;
    public static final Object lock = new Object();

    public final OkHttpClient client;

    public HttpManager() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
