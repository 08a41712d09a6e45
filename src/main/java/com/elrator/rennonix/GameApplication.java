/*
 * Initialises app-wide state only in the app's main process. It reads the running process name
 * through reflection and compares it with the package name, so other processes of the app skip the
 * setup. In the main process it fills AppInfo, starts a background thread for the data loaders and
 * the database, then initialises the ad and billing libraries on the main thread.
 */
package com.elrator.rennonix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.elrator.rennonix.http.DataManager;
import com.elrator.rennonix.orm.OilPaintDBHelper;

import com.lemon.is.ad.AbstractProxy;

import ads.AdProxy;

import common.AdConfig;
import app.admanager.EventLogger;
import app.admanager.Prefs;

import config.AppInfo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import billing.BillingManager;

public class GameApplication extends Application {
    /**
     * A static boolean defaults to false, so it stays false in any process other than the main
     * one.
     */
    public static boolean yandexMediation;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the reflective lookup fails, this stays null, equals returns false, and all setup
            // below is skipped.
            String currentProcessName = null;
            try {
                @SuppressLint("PrivateApi")
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                @SuppressLint("DiscouragedPrivateApi") Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
                method.setAccessible(true);
                Object objName = method.invoke(null);
                if (objName instanceof String) {
                    currentProcessName = (String) objName;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (getPackageName().equals(currentProcessName)) {
                AppInfo.sdkVersion = Build.VERSION.SDK_INT;
                // Stays 0 when the package lookup throws.
                int versionCode = 0;
                try {
                    PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                    versionCode = pi.versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppInfo.versionCode = versionCode;
                AppInfo.cornerRadius = getResources().getDimensionPixelSize(R.dimen.corner_radius);
                AppInfo.channel = EventLogger.getChannel(getApplicationContext());

                // The thread runs alongside the ad and billing setup below, and nothing here waits
                // for it.
                new Thread(this::initInBackground).start();
                yandexMediation = AdConfig.isYandexMediation(this);
                // the proxy instance is obtained before each static ad-sdk initialisation call
                AdProxy.getInstance();
                AbstractProxy.initApplication(this);
                AdProxy.getInstance();
                AbstractProxy.initApplicationDelay(this);
                BillingManager.getInstance().init(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start-up work kept off the main thread: the data loaders and the painting database, and the
     * install time the feedback mail reports.
     */
    public void initInBackground() {
        DataManager.getInstance().init(this);
        OilPaintDBHelper.init(this);
        try {
            // Written only once, while the key is absent. Locale.US keeps the yyyy-MM-dd HH:mm
            // digits ASCII whatever the device locale.
            if (Prefs.getString(this, "p_app_install_time") == null) {
                long installTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
                Prefs.putString(this, "p_app_install_time",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(installTime)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
