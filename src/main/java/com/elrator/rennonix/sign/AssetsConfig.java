/*
 * Loads and refreshes the app's configuration. initConfig applies the JSON text that getConfig
 * saved to CONFIG_FILE on an earlier run, then parses the SHOP_ASSET asset into BillingHelper's
 * shopData. getConfig asks RequestClientFactory for fresh text; when it parses to a non-null
 * AppConfig, it applies it and overwrites the file, so the next initConfig starts from it.
 * Failures are logged through EventLogger and never thrown to the caller.
 */
package com.elrator.rennonix.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.AppConfig;
import com.elrator.rennonix.item.ShopItemPack;

import app.admanager.EventLogger;
import app.admanager.FileStore;
import galois.reedsolomon.BillingHelper;

/**
 * The app's configuration: the ad switches (remote config.json, kept in a file for the next start)
 * and the shop's rows (asset 5.json).
 */
public class AssetsConfig {
    public static final String CONFIG_FILE = "libConfig.dat";
    public static final String SHOP_ASSET = "5.json";

    /**
     * Applies the config stored by the last getConfig, if any, and loads the shop's rows.
     */
    public static void initConfig(Context context) {
        try {
            String stored = FileStore.read(context, CONFIG_FILE);
            // Skipped when nothing is stored, as on a first run, and AppConfig is left as it was.
            if (stored != null) {
                AppConfig.getIns().init(JSON.parseObject(stored, AppConfig.class));
            }
            // Reached only if the stored text parsed; an exception there jumps to the catch, so
            // one bad file also leaves shopData unset.
            BillingHelper.getInstance().shopData = JSON.parseObject(FileStore.readAsset(context, SHOP_ASSET), ShopItemPack.class);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger.logEvent(context, "unexpected", "config:" + e.getMessage());
        }
    }

    /**
     * Fetches config.json; a valid answer is applied at once and stored.
     */
    public static void getConfig(final Context context) {
        RequestClientFactory.getConfig(new RequestClientFactory.StringCallback() {
            @Override
            public void success(String result) {
                try {
                    AppConfig config = JSON.parseObject(result, AppConfig.class);
                    if (config != null) {
                        AppConfig.getIns().init(config);
                        // Written only after init accepted the parsed config, so an answer that
                        // fails to parse never replaces the last good file.
                        FileStore.write(context, CONFIG_FILE, result);
                    }
                } catch (Exception e) {
                    EventLogger.logEvent(context, "load_config_fail", e.getMessage());
                }
            }

            @Override
            public void failed(int statusCode, String message) {
                EventLogger.logEvent(context, "load_config_fail", message);
            }
        });
    }
}
