/*
 * Holds the per-type loaders and turns stored JSON files into the three data singletons. init
 * registers category and banner loaders keyed by their data class's canonical name. DataLoader
 * callbacks then call loadAndInit, which reads the file, parses it into the matching class and
 * passes it to that class's Instance().init. init must run first, since loadAndInit reads files
 * through the context it stores.
 */
package com.elrator.rennonix.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrator.rennonix.GameApplication;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.DailyData;

import app.admanager.EventLogger;
import app.admanager.FileStore;

import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class DataManager {

    /**
     * Keyed by data class canonical name in insertion order, category then banner; only types put
     * here can be re-queued after a failure.
     */
    public final LinkedHashMap<String, DataLoader> loaded;
    /**
     * Loaders awaiting another attempt; a blocking deque, so callbacks on network threads can add
     * to it concurrently.
     */
    public final LinkedBlockingDeque<DataLoader> pending;
    public Context context;

    public static DataManager instance;
    public static final String bannerType = BannerData.class.getCanonicalName();
    public static final String categoryType = CategoryData.class.getCanonicalName();
    public static final String dailyType = DailyData.class.getCanonicalName();

    /**
     * Lazily creates the single shared manager; synchronized so concurrent first calls get the
     * same instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public DataManager() {
        this.loaded = new LinkedHashMap<>();
        this.pending = new LinkedBlockingDeque<>();
    }

    public final void init(GameApplication gameApplication) {
        this.context = gameApplication;
        // Arguments: data class, success event name, request method name, storage file, and the
        // key sent in failure events.
        DataLoader categoryLoader = new DataLoader(CategoryData.class, "com.receive.category.data", "listCategories", "libCategroyData.dat", "load_config_lib_categroy");
        categoryLoader.context = this.context;
        loaded.put(categoryType, categoryLoader);
        DataLoader bannerLoader = new DataLoader(BannerData.class, "com.receive.category.banner.data", "listMainBanner", "libBannerData.dat", "load_config_lib_banner");
        bannerLoader.context = this.context;
        loaded.put(bannerType, bannerLoader);
    }


    /**
     * Returns true only for one of the three types whose file parsed to a non-null object; any
     * other type falls through to false. If reading or parsing throws the result is false, but if
     * init throws after a good parse it is true.
     */
    public final boolean loadAndInit(String type, String fileName) {
        // Data that parsed counts as loaded even if init fails
        boolean parsed = false;
        try {
            if (bannerType.equals(type)) {
                BannerData bannerData = JSON.parseObject(FileStore.read(context, fileName), BannerData.class);
                if (bannerData == null) return false;
                parsed = true;
                BannerData.Instance().init(bannerData);
                return true;
            }
            if (categoryType.equals(type)) {
                CategoryData categoryData = JSON.parseObject(FileStore.read(context, fileName), CategoryData.class);
                if (categoryData == null) return false;
                parsed = true;
                CategoryData.Instance().init(categoryData);
                return true;
            }
            if (dailyType.equals(type)) {
                DailyData dailyData = JSON.parseObject(FileStore.read(context, fileName), DailyData.class);
                if (dailyData == null) return false;
                parsed = true;
                DailyData.Instance().init(dailyData);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject object = new JSONObject();
            object.put("target", type);
            object.put("datName", fileName);
            object.put("message", e.getMessage());
            EventLogger.logEvent(context, "unexpected", object.toString());
            return parsed;
        }
        return false;
    }
}
