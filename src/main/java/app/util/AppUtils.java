/*
 * Static helpers over the preferences, the painting database and the per-picture folder. Every
 * entitlement check starts from the single "sp:vip" flag. Each picture's files live in a folder
 * named after its itemId inside the app's files folder, and that folder is created on demand by
 * each path getter. Unlocked pictures are kept as one boolean key per itemId.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.UserAssetsBox;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.admanager.Prefs;
import com.elrator.rennonix.item.AppConfig;

/**
 * User state (VIP, assets, unlocked pictures), the per-picture file paths and small device
 * helpers.
 */
public class AppUtils {

    /** The VIP entitlement, granted by the "vip" purchase. */
    public static boolean isVip(Context context) {
        return Prefs.getBoolean(context, "sp:vip", false);
    }

    /** No ads are shown to VIP users. */
    public static boolean isAdFree(Context context) {
        return isVip(context);
    }

    /** Hints and buckets cost nothing for VIP users. */
    public static boolean hasFreeUse(Context context) {
        return isVip(context);
    }

    /** The remote config can switch the ad mediation, and with it interstitials, off. */
    public static boolean isInterstitialDisabled(Context context) {
        // Reads the remote config singleton at call time, so a later config change takes effect on
        // the next check.
        return AppConfig.getIns().getMediation() == AppConfig.AD_STATUS_CLOSE;
    }

    /** No splash ad until a first launch has reached the home screen. */
    public static boolean isSplashSkipped(Context context) {
        // The key defaults to 0, so a fresh install skips the splash ad until something stores
        // another value under "sp:first:time2".
        return Prefs.getInt(context, 0, "sp:first:time2") == 0;
    }

    public static String getHintCount(Context context) {
        // VIP users see "∞" instead of a count; others see the hint count stored in the user's
        // assets.
        return hasFreeUse(context) ? "∞" : String.valueOf(UserAssetsBox.getUserAssets().getHint());
    }

    public static String getBucketCount(Context context) {
        return hasFreeUse(context) ? "∞" : String.valueOf(UserAssetsBox.getUserAssets().getBucket());
    }

    public static void unlockItem(Activity activity, String itemId) {
        // Stored under itemId + "_unlock"; for an item "a7" the key is "a7_unlock".
        Prefs.putBoolean(activity, itemId + "_unlock", true);
    }

    public static boolean isUnlocked(Context context, String itemId) {
        return Prefs.getBoolean(context, itemId + "_unlock", false);
    }

    /** Opens the painting database; later calls do nothing. */
    public static void initOnce(Context context) {
        OilPaintDBHelper.init(context);
    }

    /** Vibrates for ms milliseconds unless vibration is switched off in the settings. */
    public static void vibrate(Context context, long ms) {
        // Vibration is on by default: only a stored false turns it off.
        if (!Prefs.getBoolean(context, "p_vibrator_open", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator, or with no service, are skipped silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }

    public static String today() {
        // Eight digits in year, month, day order. Locale.US keeps the digits ASCII on every
        // device, so strings from different days compare and sort correctly.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static int getResourceId(Context context, String type, String name) {
        // Looks the name up at run time; getIdentifier returns 0 when no resource of that type and
        // name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, "id", name);
    }

    private static String itemFile(Context context, String itemId, String name) {
        // mkdirs runs on every call, so a returned path can be written at once. It returns false,
        // harmlessly, when the folder already exists.
        File dir = new File(context.getFilesDir(), itemId);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /** The picture's artwork (2.data), unpacked from its data.zip. */
    public static String getPaintDataPath(Context context, String itemId) {
        return itemFile(context, itemId, "2.data");
    }

    /** The finished picture, written as a JPEG when the last colour is filled. */
    public static String getPreviewPath(Context context, String itemId) {
        return itemFile(context, itemId, "completed.jpg");
    }

    /** The snapshot of the picture as painted so far, shown in My Art. */
    public static String getHintImagePath(Context context, String itemId) {
        return itemFile(context, itemId, "snapshot.jpg");
    }

    /** The exported replay video. */
    public static String getVideoPath(Context context, String itemId) {
        // Lies inside the picture's own folder, e.g. <files>/a7/a7.mp4 for item "a7", unlike the
        // gallery copy from ImagePathHelper.
        return itemFile(context, itemId, itemId + ".mp4");
    }
}
