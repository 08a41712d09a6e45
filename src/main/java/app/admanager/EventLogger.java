/*
 * Static helpers called directly across the app. They cover log lines for events, EventBus posts
 * for data and UI actions, manifest, version and screen lookups, asset and file access, the
 * storage permission, progress reset, and the ad-gated reward wait. Nothing is kept between calls;
 * each helper works only from the Context or Activity it is handed. Event parts are joined with ":
 * " into a single log line.
 */
package app.admanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elrator.rennonix.item.DataResponseEvent;
import com.elrator.rennonix.item.UIMainEvent;
import com.elrator.rennonix.orm.OilPaintDBHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.util.AppUtils;
import dorrofen.detail.DorroFenDetailDialog;
import listener.ItemDeleteListener;

/**
 * Analytics events and the app-wide helpers that travel with them. Analytics has no server
 * here: events are written to the Android log under the tag "EventLogger".
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    /**
     * None of the overloads reads the context; the event exists only as an info line in the log.
     */
    public static void logEvent(Context context, String name) {
        Log.i(TAG, name);
    }

    public static void logEvent(Context context, String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    /**
     * For example, logEvent(c, "unlock", "42", "ad") logs "unlock: 42: ad".
     */
    public static void logEvent(Context context, String name, String itemId, String value) {
        Log.i(TAG, name + ": " + itemId + ": " + value);
    }

    /** The first share of a picture. */
    public static void onPictureShared(Activity activity) {
        logEvent(activity, "pic_share_first");
    }

    /**
     * Renders the full trace, causes included, into a String, in the same form printStackTrace
     * prints.
     */
    public static String stackTraceOf(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Posts a data action, as the data loaders do, to the DataResponseEvent subscribers. */
    public static void postAction(String action) {
        // Goes to the default EventBus, so only subscribers registered on that bus receive it, on
        // the thread their subscription asks for.
        EventBus.getDefault().post(new DataResponseEvent(action));
    }

    /** Posts a UI action to the home screen. */
    public static void sendBroadcast(String action) {
        EventBus.getDefault().post(new UIMainEvent(action));
    }

    /** The install channel from the manifest's "channel" meta-data, "official" without one. */
    public static String getChannel(Context context) {
        // A missing meta-data bundle, a missing "channel" key and a failed lookup all fall back to
        // the same default.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("channel") != null) {
                return info.metaData.getString("channel");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the navigation bar takes part of the screen. */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        // getRealSize counts the system bars and getSize does not. For a 1080x2340 screen with a
        // usable 1080x2210, the heights differ and the result is true. The width test catches a
        // bar on the side in landscape.
        display.getRealSize(real);
        display.getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, so both large and xlarge screens
        // count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Returns null when the asset is missing or no image. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        // The stream is closed by try-with-resources. A missing asset throws and gives null, and
        // decodeStream returns null for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** A content URI through the app's FileProvider, for handing a file to another app. */
    public static Uri getFileUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * True when the gallery can be written now. Otherwise the storage permission is asked for
     * with requestCode and the caller continues from onRequestPermissionsResult.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        // From Android Q the method returns true without checking or asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: the answer arrives later in the activity's
        // onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /** Forgets a picture's progress: its row and its snapshots. */
    public static void resetProgress(Activity activity, String itemId) {
        OilPaintDBHelper.deletePaintItemLike(itemId);
        // Both the snapshot and the finished picture are removed. File.delete just returns false
        // when a file is already gone, so an unfinished picture is no problem.
        new File(AppUtils.getHintImagePath(activity, itemId)).delete();
        new File(AppUtils.getPreviewPath(activity, itemId)).delete();
    }

    /** Opens a painting of My Art in its detail dialog. */
    public static void openPainting(Activity activity, String itemId, boolean completed, ItemDeleteListener listener) {
        new DorroFenDetailDialog(activity, itemId, completed, listener).show();
    }

    /**
     * Loads the "list_unlock_1" rewarded ad behind the wait screen. Its 5 s countdown reports
     * to listener: success as soon as the ad is ready, failure at the end, cancel on a close.
     */
    public static void requestRewardVideo(Activity activity, app.dialog.LoadingAdDialog.LoadingListener listener) {
        app.dialog.LoadingAdDialog dialog = new app.dialog.LoadingAdDialog(activity);
        dialog.callback = listener;
        // The load starts before the dialog shows, so the ad has the whole countdown to become
        // ready.
        AdManager.loadAdDelayed(0, activity, "list_unlock_1", true);
        dialog.show();
        // The lookup must follow show: a Dialog builds its content in onCreate, which the first
        // show triggers, so before that the view does not exist.
        android.widget.TextView label = dialog.findViewById(
                skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R.id.loading_countdown);
        // 5000 ms is the countdown's full length; the timer reports to the dialog's callback set
        // above.
        dialog.timer = new app.dialog.AdCountdownTimer(dialog, 5000L, label);
        dialog.timer.start();
    }
}
