/*
 * A thin wrapper that opens the single private preferences file NAME on every call. All reads and
 * writes therefore share one store across the app. Writes use apply, so the new value is visible
 * to reads at once while the disk write happens in the background.
 */
package app.admanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. Note the order of the int calls: the value or default comes
 * before the key.
 */
public class Prefs {
    private static final String NAME = "oil_painting";

    private static SharedPreferences prefs(Context context) {
        // getSharedPreferences returns the same cached instance for a name, so opening it on each
        // call is cheap.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Returns null when the key is unset. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply never reports failure; a value can be lost if the process dies before the
        // background write finishes.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, int defValue, String key) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
