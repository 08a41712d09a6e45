/*
 * Builds the content URLs and issues GET requests for them. Every URL is composed by create from a
 * base host, the catalogue id and path parts, and CONTENT_HOST, when set, replaces each base host.
 * The get overloads share one lazily created HttpManager client and enqueue through Firebase
 * Performance's OkHttp wrapper. They route the result to a StringResponseHandler or a
 * PaintDataResponseHandler by the callback's type.
 */
package com.elrator.rennonix.http;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Request;

public class RequestClientFactory {

    private static final boolean BuildPro = false;
    private static final String CATALOGUE_ID = "13";

    /**
     * Set (e.g. -Drennonix.content.host=http://127.0.0.1:8000) to fetch everything from that one
     * server instead of the given hosts.
     */
    public static final String CONTENT_HOST = System.getProperty("rennonix.content.host");

    /**
     * Resolves to the host followed by /op_dev/13; the cfg JSON URLs below append to it.
     */
    public static String DATA_URL = create(host("https://files.example") + "/op_dev", CATALOGUE_ID);
    private static final String URL_MAIN_BANNER = create(DATA_URL, "cfg", "banner.json");
    private static final String URL_MAIN_LIST = create(DATA_URL, "cfg", "all.json");
    private static final String URL_CONFIG = create(DATA_URL, "cfg", "config.json");
    public static final String URL_MORE = host("https://files-alt.example") + "/op_dev/more.json";

    public static final String CDN_BASE = host("https://cdn.example") + "/op_dev";

    public static final String CDN_URL = create(CDN_BASE, CATALOGUE_ID);

    private static String host(String given) {
        return CONTENT_HOST == null ? given : CONTENT_HOST;
    }

    /**
     * Joins parts with slashes and drops the trailing one, e.g. (base, "cfg", "all.json") gives
     * base/cfg/all.json. Needs at least one part: with none, subSequence(0, -1) throws.
     */
    private static String create(String... strings) {
        StringBuilder sb = new StringBuilder();
        for (String string : strings) {
            sb.append(string).append("/");
        }
        return sb.subSequence(0, sb.length() - 1).toString();
    }

    public static String getImages(String path) {
        return create(CDN_URL, path);
    }

    public static String getRootImages(String path) {
        return create(CDN_BASE, path);
    }

    /**
     * With id "42" this yields CDN_URL/items/42/cover.jpg.
     */
    public static String getCover(String id) {
        return create(CDN_URL, "items", id, "cover.jpg");
    }

    public static String getData(String id) {
        return create(CDN_URL, "items", id, "data.zip");
    }

    public static void listMainBanner(StringCallback callback) {
        get(URL_MAIN_BANNER, callback);
    }

    public static void listCategories(StringCallback callback) {
        get(URL_MAIN_LIST, callback);
    }

    public static void get(String path, StringCallback callback) {
        // Double-checked creation under HttpManager.lock so concurrent first calls share one
        // client.
        try {
            if (HttpManager.instance == null) {
                synchronized (HttpManager.lock) {
                    if (HttpManager.instance == null) {
                        HttpManager.instance = new HttpManager();
                    }
                }
            }
            HttpManager manager = HttpManager.instance;
            Request.Builder builder = new Request.Builder();
            builder.method("GET", null);
            builder.url(path);
            Request request = builder.build();
            // The response arrives later on an OkHttp thread; if building or enqueueing throws,
            // for example on a malformed URL, the exception is only printed and the callback never
            // runs.
            FirebasePerfOkHttpClient.enqueue(manager.client.newCall(request), new StringResponseHandler(callback));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void loadPaintData(String url, PaintDataCallback callback) {
        get(url, callback);
    }

    /**
     * Same as the StringCallback overload, but with a handler that streams the body instead of
     * reading it as text.
     */
    public static void get(String path, PaintDataCallback callback) {
        try {
            if (HttpManager.instance == null) {
                synchronized (HttpManager.lock) {
                    if (HttpManager.instance == null) {
                        HttpManager.instance = new HttpManager();
                    }
                }
            }
            HttpManager manager = HttpManager.instance;
            Request.Builder builder = new Request.Builder();
            builder.method("GET", null);
            builder.url(path);
            Request request = builder.build();
            FirebasePerfOkHttpClient.enqueue(manager.client.newCall(request), new PaintDataResponseHandler(callback));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public interface StringCallback {
        void success(String result);

        void failed(int statusCode, String message);
    }

    public interface PaintDataCallback {
        void onDownloadFailed();
    }

    public static void getConfig(StringCallback callback) {
        get(URL_CONFIG, callback);
    }
}
