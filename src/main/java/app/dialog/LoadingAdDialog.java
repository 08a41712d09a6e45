package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * Non-cancelable wait screen shown while an ad loads. The outcome is reported through
 * LoadingListener.
 */
public final class LoadingAdDialog extends Dialog {

    public final Activity activity;
    /**
     * Counter shown by AdCountdownTimer, decremented once per tick.
     */
    public int countdown = 5;
    /**
     * Once true, dismiss() no longer reports onCancel.
     */
    public boolean adLoaded = false;
    public ImageView loadingGif;

    public CountDownTimer timer;
    public LoadingListener callback;

    public LoadingAdDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressing);
        setCancelable(false);
        this.loadingGif = findViewById(R.id.loading_gif);
    }

    @Override
    public void show() {
        super.show();
        Activity ctx = this.activity;
        RequestManager r = Glide.c(ctx).e(ctx);
        Integer rid = Integer.valueOf(R.drawable.ic_cover_loading2);

        Context context = r.c;
        Glide glide = r.b;
        RequestBuilder requestBuilder = new RequestBuilder<>(glide, r, Drawable.class, context);

        // The loading image is keyed by the app version and the night mode
        RequestBuilder loadBuilder = requestBuilder.B(rid);
        Context context2 = requestBuilder.C;
        String packageName = context2.getPackageName();
        ConcurrentHashMap concurrentHashMap = v3.b_2.a;
        // One version key is cached per package name and reused by later calls.
        b3.f_2 keyFactory = (b3.f_2) concurrentHashMap.get(packageName);

        if (keyFactory == null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context2.getPackageName(), e);
            }
            // Falls back to a random UUID when package info is unavailable. That key stays unique
            // for as long as it remains cached.
            String uuid = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            v3.d versionKey = new v3.d(uuid);
            // putIfAbsent keeps whichever key was stored first, so concurrent callers end up
            // sharing a single key.
            b3.f_2 existingKey = (b3.f_2) concurrentHashMap.putIfAbsent(packageName, versionKey);
            keyFactory = existingKey == null ? versionKey : existingKey;
        }

        // 48 is 0x30, the Configuration.UI_MODE_NIGHT_MASK bits of uiMode.
        int night = context2.getResources().getConfiguration().uiMode & 48;
        v3.a_2 signature = new v3.a_2(night, keyFactory);

        loadBuilder.w((s3.g_2) new s3.g_2().p(signature)).z(this.loadingGif);
    }

    public interface LoadingListener {
        void onAdLoadSuccess();
        void onCancel();
        void onLoadFailed();
    }

    @Override
    public void dismiss() {
        // Cancels the timer so no tick or finish runs after the dialog is gone.
        CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        LoadingListener callback = this.callback;
        // onCancel fires only when no ad was reported as loaded. Set adLoaded first to report
        // success without a cancel.
        if (callback != null && !adLoaded) {
            callback.onCancel();
        }
        super.dismiss();
    }

}
