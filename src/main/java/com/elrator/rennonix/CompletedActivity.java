/*
 * Shows the screen reached after a painting is finished: a static preview image, an animated
 * replay view, and buttons to save, share, remove the watermark and continue. Follow-up work is
 * routed as messages through one main-thread Handler. Save and export steps post WHAT_SAVE_FINISH
 * or an error code, and WHAT_SAVE_FINISH starts sharing when saveImage set sharePending. The flags
 * showWatermark and watermarkRemoved are shared by onCreate, the rewarded-ad callback and
 * saveImage, and they decide whether the image and video are rendered again. On API 23 to 28 a
 * permission request hands control back to saveImage through request codes 0 and 1.
 */
package com.elrator.rennonix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrator.rennonix.Views.OPImageViewS;
import com.elrator.rennonix.item.UIGameFinish;
import com.elrator.rennonix.item.UIRefreshContainer;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;

import org.greenrobot.eventbus.EventBus;

import app.admanager.AdManager;
import app.admanager.EventLogger;
import app.admanager.FileStore;
import app.admanager.ImagePathHelper;
import app.admanager.Prefs;

import app.dialog.FinishCompleteDialog;
import app.dialog.LoadingAdDialog;

import app.listener.CompletedResultListener;
import app.listener.CompletedTask;

import app.share.ShareHelper;

import app.util.AppUtils;

import app.widget.ButtonTouchListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class CompletedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Becomes null in onDestroy, so onPreviewLoaded, saveImage and the handler check it before
     * use.
     */
    public OPImageViewS previewView;
    public ImageView previewImage;
    public TextView downloadButton;
    public TextView shareButton;
    public TextView watermarkButton;
    public ImageView replayButton;
    public String itemId;
    public String category;
    public LoadingAdDialog progressDialog;
    /**
     * Starts true. onCreate replaces it from the per-item preference "<itemId>_watermark" and
     * clears it for premium users. It is passed to the image save, the video export and
     * ShareHelper.
     */
    public boolean showWatermark = true;
    /**
     * Set only by a granted rewarded ad. It forces saveImage to render the image and the video
     * again even when files already exist, and WHAT_SAVE_FINISH clears it so later saves reuse
     * those files.
     */
    public boolean watermarkRemoved = false;
    /**
     * Written by saveImage and read when WHAT_SAVE_FINISH arrives, so it carries download versus
     * share across the asynchronous save.
     */
    public boolean sharePending = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every case below runs on the UI thread.
     */
    public final CompletedHandler handler = new CompletedHandler();
    /**
     * retryLoadImage decrements before it tests, so from 3 at most two load attempts run: 3 to 2
     * loads, 2 to 1 loads, 1 to 0 stops.
     */
    public int retryCount = 3;

    public final class CompletedHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every message first closes the progress dialog, whatever its code, so tracking-only
            // messages close it too.
            super.handleMessage(msg);
            CompletedActivity activity = CompletedActivity.this;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            switch (msg.what) {
                // A failed image save is logged and then handled as a finished save, so the toast
                // and any pending share still follow.
                case -1001:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    EventLogger.logEvent(activity, "pic_finish_save_error", "OilFinish download file error:" + msg.obj);
                    activity.handler.sendEmptyMessage(WHAT_SAVE_FINISH);
                    break;
                // A share failure is only logged; no WHAT_SAVE_FINISH follows, so no toast
                // appears.
                case -1002:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    EventLogger.logEvent(activity, "unexpected", "OilFinishActivity share file error:" + msg.obj);
                    break;
                // A video export failure also continues as a finished save.
                case -10011:
                    EventLogger.logEvent(activity, "pic_finish_save_error", "OilFinish ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    activity.handler.sendEmptyMessage(WHAT_SAVE_FINISH);
                    break;
                // Sent delayed from onCreate above API 25. CompletedTask runs on its own worker
                // thread, not the main thread; the pool ends once the task is done.
                case 1:
                    ExecutorService executorService = Executors.newFixedThreadPool(1);
                    executorService.submit(new CompletedTask(activity));
                    executorService.shutdown();
                    break;
                // Clearing watermarkRemoved makes the next save reuse the files just written.
                // ShareHelper receives this handler and the current watermark flag for its own
                // work.
                case WHAT_SAVE_FINISH:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.watermarkRemoved = false;
                    Toast.makeText(activity, R.string.save_sucess, Toast.LENGTH_SHORT).show();
                    if (activity.sharePending) {
                        ShareHelper shareHelper = new ShareHelper();
                        shareHelper.activity = activity;
                        shareHelper.itemId = activity.itemId;
                        shareHelper.handler = activity.handler;
                        shareHelper.watermark = activity.showWatermark;
                        shareHelper.prepareAndShare();
                    }
                    break;
                // An export that completes logs the save and then chains into the common
                // WHAT_SAVE_FINISH path.
                case WHAT_PREPARE_VIDEO_FINISH:
                    activity.watermarkRemoved = false;
                    activity.trackEvent("pic_finish_save");
                    activity.handler.sendEmptyMessage(WHAT_SAVE_FINISH);
                    break;
                // Leaving the screen. The rating prompt event is posted only if "sp:rate:us" was
                // never stored and "sp:year:month:day" differs from today, compared
                // case-insensitively. The category picks which list refreshes, and the art list
                // always refreshes.
                case WHAT_ANALY_FINISH:
                    try {
                        activity.trackEvent("pic_finish_continue");
                        boolean hasRate = Prefs.getString(activity, "sp:rate:us") != null;
                        if (!hasRate) {
                            String lastTime = Prefs.getString(activity, "sp:year:month:day");
                            if (lastTime == null || !lastTime.equalsIgnoreCase(AppUtils.today())) {
                                EventBus.getDefault().post(new UIGameFinish(1));
                            }
                        }
                        if ("Daily".equals(activity.category)) {
                            UIRefreshContainer.get().addUI(UIRefreshContainer.UI_DAILY);
                        } else if ("Explorer".equals(activity.category)) {
                            UIRefreshContainer.get().addUI(UIRefreshContainer.UI_TOPIC);
                        } else {
                            UIRefreshContainer.get().addUI(UIRefreshContainer.UI_LIB);
                        }
                        UIRefreshContainer.get().addUI(UIRefreshContainer.UI_ART);
                        // Pending delayed clicks and the completion task are dropped before
                        // finish, so none of them runs against the closing screen.
                        activity.handler.removeCallbacksAndMessages(null);

                        if (activity.previewView != null)
                            activity.previewView.release();
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If any step above throws, the screen still closes, with RESULT_OK and an
                        // empty intent.
                        activity.setResult(RESULT_OK, new Intent());
                        activity.finish();
                    }
                    break;
                case WHAT_PIC_FINISH:
                    activity.trackEvent("pic_finish");
                    break;
                case WHAT_PIC_FINISH_SHARE:
                    activity.trackEvent("pic_finish_share");
                    break;
                case WHAT_SHOW_FINISH:
                    EventLogger.onPictureShared(activity);
                    break;
            }
        }
    }

    /**
     * Reads the saved paint data for itemId. A missing stream uses up one retry through recursion.
     * The filled ids and picked colour come from the "completed" record, and they stay empty
     * strings when no record exists.
     */
    public void retryLoadImage() {
        retryCount--;
        if (retryCount <= 0) {
            return;
        }
        String path = AppUtils.getPaintDataPath(this, itemId);
        ByteArrayInputStream stream = FileStore.readStream(path);
        if (stream == null) {
            retryLoadImage();
            return;
        }
        PaintingStatusItem statusItem = OilPaintDBHelper.queryPaintingItem("completed", itemId);
        String pickColor = "";
        String allColor = "";
        String savedIds = "";
        if (statusItem != null) {
            pickColor = statusItem.getPickColor();
            allColor = statusItem.getAllSortColor();
            savedIds = statusItem.getFilledIds();
        }
        // savedIds and allColor are reassigned above, so they are not effectively final; the
        // lambda needs these final copies.
        final String filledIds = savedIds;
        final String allSortColors = allColor;
        previewView.loadPainting(stream, true, savedIds, pickColor,
                success -> onPreviewLoaded(filledIds, allSortColors));
    }

    /**
     * The replay preview has loaded (on the main thread): its painted state and colour order are
     * applied, and the replay button comes back when a replay ends.
     */
    public void onPreviewLoaded(String filledIds, String allSortColors) {
        if (previewView == null) return;
        previewView.setFilledIds(filledIds);
        previewView.setAllSortColors(allSortColors);
        previewView.setAutoPlayListener(() -> replayButton.setVisibility(View.VISIBLE));
    }

    public void trackEvent(String event) {
        // For example, category "Daily" and itemId "42" log "Daily,42". A null category is
        // concatenated as "null".
        EventLogger.logEvent(this, event, category + "," + itemId);
    }

    /**
     * Steps run in order: show the cancelable dialog, write the image, then export or reuse the
     * video. Each branch ends in a handler message that closes the dialog.
     */
    public void saveImage(boolean share) {
        progressDialog.show();
        progressDialog.setCancelable(true);
        sharePending = share;
        String pathPreview = ImagePathHelper.getImagePath(itemId);
        File previewFile = new File(pathPreview);
        // The still image is rendered only when it is missing or the watermark was just removed,
        // so it can be rendered without the watermark.
        if (!previewFile.exists() || watermarkRemoved) {
            ImagePathHelper.saveImage(this, pathPreview, itemId, showWatermark);
        }

        // At or below API 25 no video is handled, and the save finishes at once.
        @SuppressLint("ObsoleteSdkInt") boolean canExport = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;//API25
        if (canExport) {
            try {
                String videoPath = ImagePathHelper.getVideoPath(itemId);
                String savePath = AppUtils.getVideoPath(this, itemId);
                if (!new File(savePath).exists() || watermarkRemoved) {
                    // If the replay view is already released, the save finishes without a video.
                    if (previewView == null) {
                        handler.sendEmptyMessage(WHAT_SAVE_FINISH);
                    } else {
                        // The export runs with this handler, so its outcome comes back as a
                        // message rather than a return value.
                        previewView.exportVideo(getApplication(), handler, itemId, savePath, showWatermark);
                    }
                } else {
                    // The video already exists at the AppUtils path. It is copied to the cache
                    // only if the ImagePathHelper path lacks it.
                    File file = new File(videoPath);
                    if (!file.exists()) {
                        FileStore.copyToCache(this, AppUtils.getVideoPath(this, itemId), itemId);
                    }
                    handler.sendEmptyMessage(WHAT_SAVE_FINISH);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception text travels as msg.obj to the -1001 case, which logs it and still
                // finishes the save.
                Message message = Message.obtain();
                message.what = -1001;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }
        } else {
            handler.sendEmptyMessage(WHAT_SAVE_FINISH);
        }
    }

    /**
     * Message codes for the handler. They are distinct from the negative error codes and from 1,
     * the delayed completion task.
     */
    public static final int WHAT_PREPARE_VIDEO_FINISH = 10011;
    public static final int WHAT_SAVE_FINISH = 1001;
    public static final int WHAT_ANALY_FINISH = 1005;
    static final int WHAT_PIC_FINISH = 1003;
    static final int WHAT_PIC_FINISH_SHARE = 1002;
    public static final int WHAT_SHOW_FINISH = 10021;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the Facebook share dialog
        if (requestCode == 64207 && resultCode == Activity.RESULT_OK
                && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            if (extras.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
                Bundle results = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                // A share counts only when didComplete is true and no completionGesture key is
                // present; any other result is ignored.
                if (results.containsKey("didComplete") && results.getBoolean("didComplete")) {
                    if (!results.containsKey("completionGesture")) {
                        handler.sendEmptyMessage(CompletedActivity.WHAT_PIC_FINISH_SHARE);
                        trackEvent("pic_finish_share_fb");
                    }
                }
            }
        }
    }

    /**
     * The body neither calls super nor finishes, so the system back action does nothing on this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the progress dialog are set up before any listener is attached, so a click
        // cannot reach saveImage with a null dialog.
        setContentView(R.layout.activity_complete);
        previewView = findViewById(R.id.finish_oil_preview_svg);
        previewImage = findViewById(R.id.finish_oil_preview);
        downloadButton = findViewById(R.id.finish_download);
        shareButton = findViewById(R.id.finish_share);
        watermarkButton = findViewById(R.id.finish_watermark);
        replayButton = findViewById(R.id.finish_replay_imageview);
        AdManager.showBanner(this, findViewById(R.id.native_loading));
        progressDialog = new LoadingAdDialog(this);

        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getStringExtra("itemId");
            category = intent.getStringExtra("K_CATEGORY");
            // Skipping both the memory and the disk cache makes Glide decode the file on disk anew
            // instead of showing an older cached copy.
            Glide.with(this)
                    .load(AppUtils.getPreviewPath(this, itemId))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(previewImage);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
        // Sent whether or not an intent was present. It only records the finish event.
        handler.sendEmptyMessage(WHAT_PIC_FINISH);
        watermarkButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        LinearLayout continueLayout = findViewById(R.id.complete_continue);
        new ButtonTouchListener().bind(continueLayout, new CompletedResultListener(this));

        downloadButton.setOnClickListener(view -> {
            // The click's work runs 300 ms later through the screen's handler, so leaving the
            // screen drops it. Request code 0 marks download and 1 marks share;
            // onRequestPermissionsResult maps them back. From Q on the gallery is written without
            // the storage permission, which cannot be granted there.
            handler.postDelayed(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(CompletedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(strings, 0);
                        return;
                    }
                }
                saveImage(false);
            }, 300);
        });

        // Mirrors download with request code 1, ending in saveImage(true).
        shareButton.setOnClickListener(view -> {
            handler.postDelayed(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    if (ContextCompat.checkSelfPermission(CompletedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(strings, 1);
                        return;
                    }
                }
                saveImage(true);
            }, 300);
        });

        // The default true means a painting with no stored preference shows the watermark and
        // offers the removal button.
        if (Prefs.getBoolean(this, itemId + "_watermark", true)) {
            watermarkButton.setVisibility(View.VISIBLE);
            showWatermark = true;
        } else {
            watermarkButton.setVisibility(View.GONE);
            showWatermark = false;
        }

        // Premium status is checked after the preference and overrides it. INVISIBLE hides the
        // reward area but keeps its layout space. Non-premium users get the finish dialog instead.
        boolean premium = AppUtils.isVip(this);
        if (premium) {
            showWatermark = false;
            watermarkButton.setVisibility(View.GONE);
            View parent = findViewById(R.id.reward_action_parent);
            parent.setVisibility(View.INVISIBLE);
        } else {
            FinishCompleteDialog dialog = new FinishCompleteDialog(this);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending work (the delayed completion task, a save or share click) would run against the
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (previewView != null) {
            if (previewView.artPlayer != null) {
                // Stopping the player is guarded so a failure there still lets release and the
                // nulling below run.
                try {
                    previewView.artPlayer.stop();
                    previewView.artPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            previewView.release();
            previewView = null;
        }
        progressDialog = null;
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                saveImage(false);
            } else if (requestCode == 1) {
                saveImage(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The replay hides the static image and shows the animated view. The button comes back
        // through the autoplay listener set in onPreviewLoaded.
        if (id == R.id.finish_replay_imageview) {
            if (previewView.artPlayer != null) {
                previewView.artPlayer.setPlaying(false);
            }
            replayButton.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            // Then the painting is played again from its first stroke.
            if (previewView.artPlayer != null) {
                previewView.artPlayer.play(true);
            }
        } else if (id == R.id.finish_watermark) {
            // The ad's readiness is checked before anything is shown. When it is not ready, a
            // toast and a failure log replace the ad.
            EventLogger.logEvent(this, "video_click", "no_water");
            if (!AdManager.isAdReady("no_water")) {
                Toast.makeText(this, R.string.watermark_ad_not_ready, Toast.LENGTH_SHORT).show();
                EventLogger.logEvent(this, "video_fail", "ad load failed:no_water");
                return;
            }

            AdManager.RewardCallback callback = (reward, adPlatform, adUnit) -> {
                // A reward counts only when reward is 1 with adPlatform above 0. Storing false
                // under "<itemId>_watermark" makes onCreate hide the button on later visits. Code
                // 2 logs an impression and other codes log a failure.
                if (reward == 1) {
                    if (adPlatform > 0) {
                        Prefs.putBoolean(CompletedActivity.this, itemId + "_watermark", false);
                        showWatermark = false;
                        watermarkRemoved = true;
                        watermarkButton.setVisibility(View.GONE);
                        EventLogger.logEvent(CompletedActivity.this, "watermark_remove_success", itemId);
                    } else {
                        EventLogger.logEvent(CompletedActivity.this, "video_cancel", "no_water");
                    }
                } else if (reward == 2) {
                    EventLogger.logEvent(CompletedActivity.this, "video_impression", "no_water");
                } else {
                    EventLogger.logEvent(CompletedActivity.this, "video_fail", "ad can not be show:no_water");
                }
            };
            AdManager.showRewardedAd(CompletedActivity.this, callback, "no_water");
        }
    }
}
