/*
 * Fetches one data type's JSON and installs it. The nested LoadCallback is handed to the request
 * layer. On success it writes the response to fileName, has DataManager parse and init it, and
 * posts a DataResponseEvent named by receiveEvent. On any failure it logs an "unexpected" event,
 * puts this type's registered loader back on DataManager.pending, and posts
 * "com.receive.data.fail" with configKey.
 */
package com.elrator.rennonix.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrator.rennonix.item.DataResponseEvent;

import app.admanager.EventLogger;
import app.admanager.FileStore;

import java.util.LinkedHashMap;
import org.greenrobot.eventbus.EventBus;

public final class DataLoader {

    /**
     * Its canonical name is the key into DataManager.loaded and the type that loadAndInit
     * dispatches on.
     */
    public Class<?> targetClass;
    public String receiveEvent;
    public String loaderMethod;
    public String configKey;
    /**
     * Neither constructor sets this, so it must be assigned before a response arrives; FileStore
     * and EventLogger both receive it.
     */
    public Context context;
    public String fileName;
    public RequestClientFactory.StringCallback callback;

    public DataLoader() {
    }

    public DataLoader(Class<?> targetClass, String receiveEvent, String loaderMethod, String fileName, String configKey) {
        this.targetClass = targetClass;
        this.receiveEvent = receiveEvent;
        this.loaderMethod = loaderMethod;
        this.fileName = fileName;
        this.configKey = configKey;
        // Each loader owns one callback bound to this instance, so the callback sees later field
        // changes such as context.
        this.callback = new LoadCallback();
    }


    public final class LoadCallback implements RequestClientFactory.StringCallback {
        @Override
        public final void success(String result) {
            Class<?> target = targetClass;
            String fileName = DataLoader.this.fileName;
            String key = target.getCanonicalName();

            try {
                // Validate the JSON before storing it
                JSON.parse(result);
                // Written before loading because loadAndInit reads the data back from this file
                // rather than from result.
                FileStore.write(context, fileName, result);
                DataManager dataManager = DataManager.getInstance();
                // When loadAndInit returns false (e.g. a JSON null), the catch below re-queues the
                // loader and posts the failure event.
                if (!dataManager.loadAndInit(key, fileName)) {
                    throw new IllegalStateException(fileName + " did not load");
                }
                EventBus.getDefault().post(new DataResponseEvent(receiveEvent, key));
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject object = new JSONObject();
                object.put("target", target.getCanonicalName());
                object.put("datName", fileName);
                object.put("message", e.getMessage());
                EventLogger.logEvent(context, "unexpected", object.toString());
                // Put this type's loader back into the pending queue
                DataManager dataManager = DataManager.getInstance();
                // Only types registered in loaded get re-queued, and what is queued is the loader
                // stored there.
                LinkedHashMap<String, DataLoader> loaders = dataManager.loaded;
                if (loaders != null && loaders.containsKey(key)) {
                    dataManager.pending.add(loaders.get(key));
                }
                EventBus.getDefault().post(new DataResponseEvent("com.receive.data.fail", configKey, e.getMessage(), false, target.getCanonicalName()));
            }
        }

        @Override
        public final void failed(int statusCode, String message) {
            Class<?> target = targetClass;
            DataManager dataManager = DataManager.getInstance();
            String key = target.getCanonicalName();
            LinkedHashMap<String, DataLoader> loaders = dataManager.loaded;
            // Mirrors the re-queue and failure event of the catch in success, with the transport
            // message as the event text.
            if (loaders != null && loaders.containsKey(key)) {
                dataManager.pending.add(loaders.get(key));
            }
            EventBus.getDefault().post(new DataResponseEvent("com.receive.data.fail", configKey, message, false, target.getCanonicalName()));
        }
    }
}
