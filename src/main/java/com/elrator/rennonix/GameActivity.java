/*
 * Runs the paint-by-number screen for one picture. It works out the picture's category and gets
 * its data from a bundled asset, a cached 2.data or a download. It unzips that data into a
 * per-picture folder and hands the colour list and saved progress to the painting view. Background
 * work reports back through UiHandler messages, which drive the loading bar, retry or abort a
 * failed load, run the timed hint-button cycle, preload and show ads, and open the completion
 * screen. The shared ArtStore lists hold the palette that the colour adapter and the completion
 * listener both read and mark. releaseResources drops views, adapter state and the ArtStore
 * instance on destroy.
 */
package com.elrator.rennonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ActivityDialogListener;
import app.listener.AnimationEndListener;
import app.listener.BrushUseAction;
import app.listener.GameActionListener;
import app.listener.GameDialogCallback;
import app.listener.GameFinishTask;
import app.listener.GameRewardListener;
import app.listener.HintUseAction;
import app.listener.ProfileRefreshListener;
import app.listener.StreamDownloadTask;

import gallery.adapter.ColorPickAdapter;

import ads.AdHolder;

import anim.CustomItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.lemon.is.ad.BannerProxy;
import com.lemon.is.ad.InterstitialProxy;
import com.elrator.rennonix.Views.OPImageViewS;
import com.elrator.rennonix.animator.SmoothScrollLayoutManager;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.item.CanvasEvent;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.CategoryLocal;
import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.item.DailyData;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;

import app.dialog.ExitPaintDialog;
import app.dialog.LoadingAdDialog;

import listener.ColorFinishedListener;
import listener.ScaleChangeListener;

import loader.ImageLoadCallback;

import paint.ArtStore;
import artwork.ImageHolder.PaintItemData;

import util.ScreenUtil;

import rennonix.shop.ShopDialog;

import config.AppInfo;

import app.admanager.AdManager;
import tools.BitmapHelper;
import app.admanager.EventLogger;
import app.admanager.FileStore;
import app.admanager.Prefs;
import app.admanager.WorkerThread;

import app.widget.ButtonTouchListener;

import app.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * Implements OnClickListener only for the hint bubble (add_help_lav). The other controls use
 * ButtonTouchListener bindings or their own listeners.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener {
    // 提示动画
    private static final int MSG_SHOW_HINT_RETRY = 3001;
    private static final int HIDE_HINT_TIPS = 3002;
    /**
     * Posted by AdResultCallback with the ad key in obj; its handler case does nothing.
     */
    private static final int VIDEO_IMPRESSION = 4001;
    // 图片加载
    public static final int GAME_DATA_LOAD_PROGRESS = 5001;
    public static final int GAME_DATA_DOWNLOAD_FAILED = 5002;
    public static final int GAME_DATA_LOAD_SUCCESS = 5003;
    public static final int LOADING_PROGRESS_TICK = 5004;
    public static final int PAINT_DATA_LOAD_FINISH = 5005;
    public static final int ADS_ENTER = 6003;
    public static final int PREPARE_ADS = 6004;
    private static final int GAME_DATA_DOWNLOAD_START = 7001;
    public static final int SHOW_LOADING_DIALOG = 8001;
    public static final int PAINT_COMPLETED = 8002;
    public static final int UPDATE_HINT_SNAPSHOT = 8003;
    // 数据解压重试
    private static final int UNZIP_FAILED_RELOAD = 8004;
    private static final int UNZIP_FAILED_RELOAD_EXCEED = 8005;
    /**
     * Carries the activity result code in arg1, which the FINISH_IT case passes to setResult
     * before leaving.
     */
    static final int FINISH_IT = 8006;

    public ExitPaintDialog mExitDialog;
    /**
     * Empty means no colour is picked yet, and loadPaintDataFile then picks one. releaseResources
     * sets it to null, which that check treats the same way.
     */
    public String mSelectedColor = "";
    public OPImageViewS mOPImageView;
    public ColorPickAdapter mColorAdapter;
    public RecyclerView mColorListView;
    public ImageView mBackBtn;
    /**
     * Per-picture folder, getFilesDir()/itemId. data.zip is unpacked into it, giving 1.data (the
     * colour list) and 2.data (the painting data).
     */
    public String paintDir;
    public String category = "";
    /**
     * Set in onCreate; PAINT_DATA_LOAD_FINISH logs the load time measured from it.
     */
    public long mGamePlayStartTime = 0;
    public FrameLayout mBucketLayout;
    public FrameLayout mFindMaskLayout;
    public TextView mFindMaskText;
    public TextView mBucketText;
    public FrameLayout mContainerLayout;
    public LinearLayout mLoadingLinearLayout;
    public ProgressBar mLoadingProgress;
    public LottieAnimationView mAddHintAnimation;
    public ImageView mReset;
    public ImageView giftButton;
    public ProgressBar mBottomLoading;
    /**
     * Streams a bundled picture's asset zip; onDestroy interrupts it.
     */
    public WorkerThread mStreamDownloadThread = null;
    public LoadingAdDialog mLoadingDialog;
    public String itemId;
    /**
     * Created on the main thread in onCreate, so every message it handles runs there. It is null
     * after releaseResources.
     */
    public UiHandler uiHandler;
    /**
     * Makes maybeShowInterstitial do its preloads at most once per activity.
     */
    public boolean isDouble = false;
    /**
     * Created in PREPARE_ADS only when ads are on, and passed to the rewarded-video calls in this
     * class.
     */
    public AdResultCallback videoCall;
    /**
     * Counts loadPaintDataFile calls over the whole load, download-and-unzip retries included.
     * Nothing in this class resets it.
     */
    public int retryCount = 0;
    /**
     * Hint checks that found no ad. When it reaches two, a hint3 reload is forced and the count
     * goes back to zero.
     */
    public int hintClickFailedCount = 0;
    /**
     * True while a hint video started from the bubble is pending, so HIDE_HINT_TIPS does not start
     * another 20s cycle. AdResultCallback clears it.
     */
    public boolean showHintWithVideoAd = false;
    /**
     * Visible palette range, refreshed when scrolling settles. It is 0 to 6 until the first
     * scroll.
     */
    public int firstVisible = 0;
    public int lastVisible = 6;
    // 标记是否运行在被回收过以后
    public boolean destroyed = false;
    /**
     * Read by FINISH_IT: when true, leaving the screen saves progress first.
     */
    public boolean isCompletedExit = false;
    public final ArrayList<String> pictureKeys = new ArrayList<>();
    /**
     * Set when a hint check fires while the screen is paused; onResume then repeats the check
     * after 2s.
     */
    public boolean showHintWithDelay = false;
    /**
     * Cleared in onPause; a hint check that sees it false is put off until resume.
     */
    public boolean resumed = true;
    /**
     * True when the launching intent's src extra marks an ad-video start; ADS_ENTER then skips the
     * entry ad.
     */
    public boolean fromAds = false;

    public HomeWatcherReceiver mHomeKeyEventReceiver = null;
    /**
     * Runs BannerRefreshTask every 30s once the painting is ready; onDestroy cancels it.
     */
    public final java.util.Timer timer = new java.util.Timer();

    /**
     * Must run after setContentView. It shows the loading layout, which setupLoadedPaint hides
     * again once the picture is ready.
     */
    public final void findViews() {
        mLoadingLinearLayout = findViewById(R.id.paint_loading_fl);
        mLoadingLinearLayout.setVisibility(View.VISIBLE);
        mLoadingProgress = findViewById(R.id.paint_loading_progress);
        mOPImageView = findViewById(R.id.op_iv);
        mBottomLoading = findViewById(R.id.paint_progress_bar);
        mColorListView = findViewById(R.id.color_pick_rv);
        // The bottom margin is 95dp when a navigation bar is present and 80dp otherwise.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(0, 0, 0, ScreenUtil.dpToPx(this, EventLogger.hasNavBar(this) ? 95.0F : 80.0F));
        mColorListView.setLayoutParams(params);

        mFindMaskLayout = findViewById(R.id.find_msk_fl);
        mFindMaskText = findViewById(R.id.find_msk_textview);
        mReset = findViewById(R.id.reset_bt);

        mBucketLayout = findViewById(R.id.bucket_fl);
        mBucketText = findViewById(R.id.bucket_tv);

        mAddHintAnimation = findViewById(R.id.add_help_lav);
        mBackBtn = findViewById(R.id.gameplay_back_btn);
        giftButton = findViewById(R.id.paint_progress_gift);
        mContainerLayout = findViewById(R.id.painting_ll);

        // 护眼模式
        if (Prefs.getBoolean(this, "sp:protect:eye", false)) {
            mContainerLayout.setBackgroundColor(getResources().getColor(R.color.game_bg_night));
        } else {
            mContainerLayout.setBackgroundColor(getResources().getColor(R.color.game_bg_sun));
        }
        findViewById(R.id.painting_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(GameActivity.this, "shop_open_from_game");
                final ShopDialog shopDialog = new ShopDialog(GameActivity.this);
                shopDialog.setCancelable(true);
                shopDialog.purchaseListener = new ProfileRefreshListener(GameActivity.this);
                shopDialog.show();
            }
        });
        // Banner on the loading screen, hidden for ad-free users.
        LinearLayout adLayout = findViewById(R.id.native_loading);
        if (AppUtils.isAdFree(this)) {
            adLayout.setVisibility(View.GONE);
        } else {
            AdManager.showBanner(this, adLayout);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_game);
            uiHandler = new UiHandler();
            // Subscribes onDataConsumer to CanvasEvent; onDestroy unsubscribes it.
            EventBus.getDefault().register(this);

            findViews();
            mColorAdapter = new ColorPickAdapter(getApplicationContext());
            try {
                // Close-system-dialogs broadcasts, sent when Home is pressed, save progress and
                // finish through HomeWatcherReceiver. The overload that takes the export flag
                // exists from API 33, so older versions use the two-argument call.
                mHomeKeyEventReceiver = new HomeWatcherReceiver();
                final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mHomeKeyEventReceiver, homeFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(mHomeKeyEventReceiver, homeFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGamePlayStartTime = System.currentTimeMillis();
            Intent intent = getIntent();
            if (intent != null) {
                // The category is found by scanning the loaded catalogues. An id containing the
                // fixed local marker is Local. Otherwise every category except All is searched,
                // then the daily months give Daily, and no match gives Unknown.
                itemId = intent.getStringExtra("itemId");
                // Cleared first because the "" checks below test whether a scan found the item.
                AppInfo.category = "";
                AppInfo.itemId = itemId;
                if (AppInfo.itemId.contains("Bible_00000000")) {
                    category = "Local";
                    AppInfo.category = category;
                } else {
                    for (CategoryData.Category categoryData : CategoryData.Instance().getCategories()) {
                        if ("All".equalsIgnoreCase(categoryData.getName())) {
                            continue;
                        }
                        // The break leaves only this inner loop, so the outer scan goes on and a
                        // match in a later category overwrites an earlier one.
                        for (CommonData data : categoryData.getDatas()) {
                            if (data.getItemId().equalsIgnoreCase(AppInfo.itemId)) {
                                AppInfo.category = categoryData.getName();
                                break;
                            }
                        }
                    }
                    if ("".equalsIgnoreCase(AppInfo.category)) {
                        for (DailyData.Months months : DailyData.Instance().getMonths()) {
                            for (CommonData data : months.getDatas()) {
                                if (data.getItemId().equalsIgnoreCase(AppInfo.itemId)) {
                                    AppInfo.category = "Daily";
                                    break;
                                }
                            }
                        }
                    }
                    if ("".equalsIgnoreCase(AppInfo.category)) {
                        AppInfo.category = "Unknown";
                    }
                    category = AppInfo.category;
                }
                // 是否来自广告
                if (intent.hasExtra("src") && "src_ad_video".equals(intent.getStringExtra("src"))) {
                    fromAds = true;
                }
                AppUtils.initOnce(this);
                // Created up front so the download and the unzip can write into it.
                paintDir = getFilesDir() + File.separator + itemId;
                File file = new File(paintDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //加载数据
                loadPaintData();
            }

            // 设置滑动/放大缩小监听
            mOPImageView.setImageViewScaleListener(new ImageScaleListener());
            // 设置填色监听
            mOPImageView.setColorFinishedListener(new ColorFinishedListener() {
                @Override
                public void onColorFinished(String color) {
                    // Each completed colour swaps the list's first decoration for one giving every
                    // item a 210px top offset. Removing it first keeps the decoration count from
                    // growing with each call.
                    int decorationCount = mColorListView.getItemDecorationCount();
                    if (decorationCount > 0) {
                        mColorListView.removeItemDecorationAt(0);
                    }
                    HashMap<String, Integer> keyValueMap = new HashMap<>();
                    keyValueMap.put("top_decoration", 210);
                    mColorListView.addItemDecoration(new TopSpacingDecoration(keyValueMap));
                    ColorPickAdapter adapter = mColorAdapter;
                    // 已经完成的颜色不再处理
                    ArrayList storeItems = ArtStore.get().items;
                    boolean alreadyFinished = false;
                    for (int i = 0; i < storeItems.size(); i++) {
                        PaintItemData paintItem = (PaintItemData) storeItems.get(i);
                        if (paintItem.color.equalsIgnoreCase(color) && paintItem.finished) {
                            alreadyFinished = true;
                            break;
                        }
                    }
                    if (alreadyFinished) {
                        return;
                    }
                    // Adapter position of the colour, or -1 if it is absent. It is used only for
                    // the visible-range check below.
                    int position = -1;
                    for (int i = 0; i < adapter.colorItems.size(); i++) {
                        if (color.equalsIgnoreCase(((PaintItemData) adapter.colorItems.get(i)).color)) {
                            position = i;
                            break;
                        }
                    }
                    // Removing the holder makes this run once per colour: a second call for the
                    // same colour finds no holder and returns.
                    ColorPickAdapter.ColorPickViewHolder holder = (ColorPickAdapter.ColorPickViewHolder) adapter.holdersByKey.remove(color);
                    if (holder == null) {
                        return;
                    }
                    AppUtils.vibrate(adapter.context, 50L);
                    // Marks the first store item of this colour as finished, which the
                    // already-finished check above reads on the next call.
                    ArrayList finishedItems = ArtStore.get().items;
                    for (int i = 0; i < finishedItems.size(); i++) {
                        PaintItemData paintItem = (PaintItemData) finishedItems.get(i);
                        if (paintItem.color.equalsIgnoreCase(color)) {
                            paintItem.finished = true;
                            break;
                        }
                    }
                    // 只有可见的颜色项才播放完成动画
                    if (position >= adapter.firstVisible && position <= adapter.lastVisible) {
                        // The animated version runs only above API 25 and when
                        // AppInfo.skipAnimation is off.
                        holder.showPickAnimation(color, Build.VERSION.SDK_INT > 25 && !AppInfo.skipAnimation);
                        return;
                    }
                    // Cells outside the visible range still update, just without the animation.
                    holder.showPickAnimation(color, false);
                }
            });
            // A picked colour becomes the painting's colour and its cell scrolls into view.
            mColorAdapter.pagerCallback = (position, color) -> {
                mSelectedColor = color;
                mOPImageView.selectColor(color);
                mColorListView.smoothScrollToPosition(position);
            };
            mColorAdapter.pendingCallback = new GameActionListener(this);
            mColorListView.setAdapter(mColorAdapter);
            mColorListView.setLayoutManager(new SmoothScrollLayoutManager(this));
            mColorListView.setItemAnimator(new CustomItemAnimator());
            // Keeps firstVisible and lastVisible in step with the adapter, so onColorFinished
            // animates only on-screen cells. The range is read only when the scroll state changes,
            // not on every scrolled frame.
            mColorListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        mColorAdapter.firstVisible = firstVisible;
                        mColorAdapter.lastVisible = lastVisible;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            mColorAdapter.notifyDataSetChanged();
            // initData runs last and creates mExitDialog. A back press before that point finishes
            // the activity directly.
            setupListeners();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(CanvasEvent event) {
        if (mOPImageView != null) {
            Context context = getApplicationContext();
            Drawable drawable = mOPImageView.getMyDrawable();
            String path = event.getPath();
            String eventItemId = event.getItemId();
            int size = event.getSize();
            boolean watermark = event.isWatermark();
            try {
                BitmapHelper.saveBitmap(context, BitmapHelper.drawableToBitmap(drawable, size), path, false, watermark);
                OilPaintDBHelper.updatePaintingItem(eventItemId, path);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(path))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back and Reset are bound through ButtonTouchListener to GameActionListener and
     * GameRewardListener; the hint bubble goes to onClick.
     */
    public final void setupListeners() {
        mAddHintAnimation.setOnClickListener(this);
        new ButtonTouchListener().bind(mBackBtn, new GameActionListener(this));
        new ButtonTouchListener().bind(mReset, new GameRewardListener(this));
        // Touches on the loading bar are swallowed.
        mLoadingProgress.setOnTouchListener((view, event) -> true);
    }

    /**
     * Only preloads. double_claim is requested even for ad-free users, while the interstitial and
     * no_water loads happen only with ads on. isDouble limits this to the first call.
     */
    public final void maybeShowInterstitial() {
        if (isDouble) {
            return;
        }
        isDouble = true;
        if (!AdManager.isAdReady("double_claim")) {
            AdManager.loadAdDelayed(0, this, "double_claim", true);
        }
        if (AppUtils.isAdFree(this)) {
            return;
        }
        LinkedHashMap<String, String> keys = new LinkedHashMap<>();
        keys.put("5", "ca-app-pub-0000000000000000/0000000000");
        AdManager.loadAd(this, null, "ad_inter_others", keys, true);
        if (!AdManager.isAdReady("no_water")) {
            AdManager.loadAdDelayed(0, this, "no_water", true);
        }
    }

    /**
     * Creates the exit dialog, fills in the hint and bucket counts and starts the timed loading
     * bar at 1. LOADING_PROGRESS_TICK then steps it once per 100 ms up to 9.
     */
    public final void initData() {
        mExitDialog = new ExitPaintDialog(this);
        mFindMaskText.setText(AppUtils.getHintCount(getApplicationContext()));
        mBucketText.setText(AppUtils.getBucketCount(getApplicationContext()));

        Message msg = Message.obtain();
        msg.what = LOADING_PROGRESS_TICK;
        msg.arg1 = 1;
        uiHandler.sendMessage(msg);
        pictureKeys.add("pic_painting_10");
        pictureKeys.add("pic_painting_20");
        pictureKeys.add("pic_painting_40");
        pictureKeys.add("pic_painting_60");
        pictureKeys.add("pic_painting_80");
    }

    /**
     * 加载绘画数据
     */
    public final void loadPaintData() {
        // Bundled pictures stream assets/items/<id>/data.zip; all others use a cached 2.data or a
        // download.
        if (CategoryLocal.ids.contains(itemId)) {
            try {
                AssetFileDescriptor fd;
                long dataLength = 0;
                InputStream stream;
                String chunkContentName = "items/" + itemId + "/data.zip";

                stream = getResources().getAssets().open(chunkContentName);
                // The descriptor is used only for the total length, which StreamDownloadTask gets
                // along with the open stream.
                fd = getAssets().openFd(chunkContentName);
                dataLength = fd.getLength();
                mStreamDownloadThread = new WorkerThread(new StreamDownloadTask(this, stream, dataLength, 0));
                mStreamDownloadThread.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The file check and the URL lookup run off the main thread, on a pool with a single
            // thread.
            ExecutorService loader = Executors.newFixedThreadPool(1);
            loader.submit(new Runnable() {
                @Override
                public void run() {
                    String file = paintDir + File.separator + "2.data";
                    File dataFile = new File(file);
                    if (dataFile.exists()) {
                        // The palette list and the painting view belong to the main thread.
                        runOnUiThread(() -> loadPaintDataFile(false));
                    } else {
                        // GAME_DATA_DOWNLOAD_START only logs. DataLoadCallback reports a failed
                        // download.
                        String url = RequestClientFactory.getData(itemId);
                        uiHandler.sendEmptyMessage(GAME_DATA_DOWNLOAD_START);
                        RequestClientFactory.loadPaintData(url, new DataLoadCallback(GameActivity.this));
                    }
                }
            });
            // The pool's one thread ends once this check is done.
            loader.shutdown();
        }
    }

    /**
     * Runs on the main thread, posted there when 2.data is already present and called from
     * GAME_DATA_LOAD_SUCCESS otherwise. retryCount rises on every call, including the recursive one
     * below, so calls 1 to 5 proceed and call 6 posts UNZIP_FAILED_RELOAD_EXCEED.
     */
    public final void loadPaintDataFile(boolean isFirstTime) {
        retryCount++;
        // 最多重试5次，避免无限重试
        if (retryCount > 5) {
            uiHandler.sendEmptyMessage(UNZIP_FAILED_RELOAD_EXCEED);
            return;
        }
        if (isFirstTime) {
            boolean finishDir = true;
            // data.zip is read from paintDir and unpacked into paintDir itself.
            String srcFile = new File(paintDir, "data.zip").getPath();
            String targetFile = paintDir;
            ZipInputStream zipInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                String filePath = null;
                byte[] buffer = new byte[1024 * 1024];
                int count = 0;
                File destFile = new File(targetFile);
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }

                FileInputStream fileInputStream = new FileInputStream(srcFile);
                zipInputStream = new ZipInputStream(fileInputStream);
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                while (zipEntry != null) {
                    if (!zipEntry.isDirectory()) {
                        filePath = zipEntry.getName();
                        // The directory part of each entry name is dropped, so every file lands
                        // directly in paintDir: x/1.data becomes paintDir/1.data, and two entries
                        // with the same file name overwrite each other.
                        filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
                        String realFile = targetFile + File.separator + filePath;
                        File file = new File(realFile);
                        // createNewFile leaves an existing file in place, and the FileOutputStream
                        // then truncates it, so an earlier unpack is replaced.
                        file.createNewFile();
                        fileOutputStream = new FileOutputStream(file);
                        // Copies the entry in 1 MB chunks until read reports its end.
                        while ((count = zipInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, count);
                        }
                        fileOutputStream.close(); //关流
                    }
                    zipEntry = zipInputStream.getNextEntry();

                }
                zipInputStream.close();
                finishDir = true;
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger.logEvent(this, "play_fail_unzip", e.getMessage() + ":" + EventLogger.stackTraceOf(e));
                finishDir = false;
                // Closing the zip also closes its file stream.
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                    if (zipInputStream != null) zipInputStream.close();
                } catch (IOException ignored) {
                }
            }
            // A failed unzip goes back through the handler, where UNZIP_FAILED_RELOAD fetches the
            // data again while retryCount is below 5.
            if (!finishDir) {
                uiHandler.sendEmptyMessage(UNZIP_FAILED_RELOAD);
                return;
            }
        }
        final String jsonFile = paintDir + File.separator + "1.data";
        final String dataFile = paintDir + File.separator + "2.data";
        // Covers a load that finishes after the screen was torn down.
        if (destroyed || (mOPImageView == null)) {
            EventLogger.logEvent(getApplicationContext(), "unexpected", "loadPaintDataFile:mOPImageView is NULL.");
            finish();
            return;
        }
        // The whole 2.data is read into memory. On null the method calls itself with the same
        // flag, so a first load unzips again before reading it once more.
        final ByteArrayInputStream mList = FileStore.readStream(dataFile);
        if (mList == null) {
            loadPaintDataFile(isFirstTime);
            return;
        }
        // 数字 对应的绘画位置顺序，如：1，2，3....，43，44.....
        ArtStore store = ArtStore.get();
        // 1.data is a JSON array of hex colours, one per number: ["FF8800","00AA00"] gives number
        // 1 #ff8800 and number 2 #00aa00. items and allItems are cleared and refilled with the
        // same objects. A parse error leaves only what was added before it.
        String numbers = FileStore.readText(jsonFile);
        ArrayList items = store.items;
        items.clear();
        ArrayList allItems = store.allItems;
        allItems.clear();
        try {
            JSONArray array = new JSONArray(numbers);
            for (int i = 0; i < array.length(); i++) {
                PaintItemData paintItem = new PaintItemData();
                paintItem.number = i + 1;
                paintItem.finished = false;
                paintItem.color = "#" + array.optString(i).toLowerCase();
                items.add(paintItem);
                allItems.add(paintItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no colour picked, the first item whose selected flag is off becomes mSelectedColor.
        // With an empty list it stays "".
        if ((mSelectedColor == null) || (mSelectedColor.equalsIgnoreCase(""))) {
            String firstColor = "";
            ArrayList storeItems = ArtStore.get().items;
            for (int i = 0; i < storeItems.size(); i++) {
                if (!((PaintItemData) storeItems.get(i)).selected) {
                    firstColor = ((PaintItemData) storeItems.get(i)).color;
                    break;
                }
            }
            mSelectedColor = firstColor;
        }
        ArrayList loadedItems = ArtStore.get().items;
        // The adapter holds the same item objects as the store, so a finished flag set in one
        // shows in the other.
        if (loadedItems != null && loadedItems.size() > 0) {
            mColorAdapter.colorItems.clear();
            mColorAdapter.colorItems.addAll(loadedItems);
            ((PaintItemData) mColorAdapter.colorItems.get(0)).selected = true;
        }
        // Saved progress (filled ids, picked colour and colour order) is replayed into the
        // painting. A picture never played before loads with empty strings. ImageLoadCallback gets
        // isFirstTime and the stored colour order.
        PaintingStatusItem item = OilPaintDBHelper.queryPaintingItem(itemId);
        String ids = "";
        String colors = "";
        String hint = "";
        if (item != null) {
            ids = item.getFilledIds();
            colors = item.getPickColor();
            hint = item.getAllSortColor();
        }
        mOPImageView.loadPainting(mList, false, ids, colors, new ImageLoadCallback(this, isFirstTime, hint));
    }

    /**
     * 隐藏提示动画
     */
    public final void hideHintAnimation() {
        mAddHintAnimation.cancelAnimation();
        // Drops the AnimationEndListener that each MSG_SHOW_HINT_RETRY adds, so listeners don't
        // pile up across cycles.
        mAddHintAnimation.removeAllAnimatorListeners();
        mAddHintAnimation.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                Intent completedIntent = new Intent(this, CompletedActivity.class);
                completedIntent.putExtra("itemId", this.itemId);
                completedIntent.putExtra("K_CATEGORY", this.category);
                startActivityForResult(completedIntent, 1);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onBackPressed() {
        if (mExitDialog == null) {
            finish();
        } else {
            mExitDialog.callback = new GameDialogCallback(this);
            mExitDialog.show();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            resumed = true;
            if (!AppUtils.isAdFree(getApplicationContext())) {
                if (showHintWithDelay) {
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 2000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // From here on, a hint check that finds an ad sets showHintWithDelay instead of playing
        // the bubble.
        resumed = false;
    }

    @Override
    public final void onDestroy() {
        // Teardown order: EventBus and the destroyed flag come first, so late events and loads
        // stop. Then the banner timer, the receiver and the asset thread, then the ad objects, and
        // last the views.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.destroyed = true;
        // Stops the banner refresh, which would keep running on the destroyed screen.
        timer.cancel();
        try {
            // PAINT_COMPLETED may already have unregistered and nulled the receiver. The null
            // check avoids a second unregister, which would throw IllegalArgumentException.
            if (mHomeKeyEventReceiver != null) {
                unregisterReceiver(mHomeKeyEventReceiver);
                mHomeKeyEventReceiver = null;
            }
            //强制取消下载线程
            if (mStreamDownloadThread != null) {
                // Stops the asset stream if it is still running.
                mStreamDownloadThread.interrupt();
                mStreamDownloadThread = null;
            }
            // The shared AdHolder's banner and interstitial are released and cleared, so they do
            // not outlive this screen.
            AdHolder adHolder = AdHolder.getInstance();
            BannerProxy banner = (BannerProxy) adHolder.banner;
            if (banner != null) {
                banner.gcBanner();
                adHolder.banner = null;
            }
            InterstitialProxy interstitial = (InterstitialProxy) adHolder.interstitial;
            if (interstitial != null) {
                interstitial.recycle();
                adHolder.interstitial = null;
            }
            // 清空资源
            releaseResources();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户点击 Home 键监听的广播接收器
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // 保存可用信息
                saveProgressAndFinish(GameActivity.this, true, false);
            }
        }
    }

    /**
     * The handler is cleared first so no pending message runs against the views nulled below. The
     * shared ArtStore lists are emptied and its instance reset. mSelectedColor becomes null, which
     * loadPaintDataFile accepts as unselected.
     */
    public final void releaseResources() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        // The painting's player is stopped before the drawable is dropped and the view is
        // released.
        if (mOPImageView != null) {
            if (mOPImageView.artPlayer != null) {
                try {
                    mOPImageView.artPlayer.stop();
                    mOPImageView.artPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mOPImageView.setImageDrawable(null);
            mOPImageView.release();
            mOPImageView = null;
        }
        if (mAddHintAnimation != null) {
            mAddHintAnimation.setImageDrawable(null);
            mAddHintAnimation = null;
        }

        if (mColorListView != null) {
            mColorListView.setLayoutManager(null);
            mColorListView.setAdapter(null);
            mColorListView.removeAllViews();
            mColorListView = null;
        }

        // The adapter's lists and callbacks are nulled, which breaks its links back to this
        // activity.
        if (mColorAdapter != null) {
            if (mColorAdapter.colorItems != null) {
                mColorAdapter.colorItems.clear();
                mColorAdapter.colorItems = null;
            }
            if (mColorAdapter.holdersByKey != null) {
                mColorAdapter.holdersByKey.clear();
                mColorAdapter.holdersByKey = null;
            }
            mColorAdapter.context = null;
            mColorAdapter.pagerCallback = null;
            mColorAdapter.pendingCallback = null;
            ArtStore store = ArtStore.get();
            store.items.clear();
            store.allItems.clear();
            ArtStore.instance = null;
            mColorAdapter = null;
        }

        mExitDialog = null;
        mFindMaskText = null;
        mBottomLoading = null;
        if (mLoadingLinearLayout != null) {
            mLoadingLinearLayout.removeAllViews();
            mLoadingLinearLayout = null;
        }
        mLoadingProgress = null;
        mReset = null;
        mBucketText = null;
        mFindMaskLayout = null;
        mBucketLayout = null;

        mBackBtn = null;
        mSelectedColor = null;
        paintDir = null;
        category = null;
        itemId = null;
        videoCall = null;
        mContainerLayout = null;
        pictureKeys.clear();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.add_help_lav) {
            mAddHintAnimation.setClickable(false);
            hideHintAnimation();
            showHintWithVideoAd = true;
            AdManager.showRewardedAd(this, videoCall, "hint3");
        }
    }

    /**
     * Sends the event with the payload "category,itemId", for example "Daily,abc".
     */
    public final void logEvent(String event) {
        EventLogger.logEvent(getApplicationContext(), event, category + "," + itemId);
    }

    /**
     * ADS_ENTER calls this directly when no entry ad is shown. It hides the loading screen and its
     * animation and arms the bucket and hint buttons. With ads on it shows the bottom banner,
     * which BannerRefreshTask then shows again after 100 ms and every 30s after that.
     */
    public final void setupLoadedPaint() {
        mLoadingLinearLayout.setVisibility(View.GONE);
        LottieAnimationView loadingAnimation = findViewById(R.id.paint_loading_lav);
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
            loadingAnimation.setImageDrawable(null);
            loadingAnimation.setImageBitmap(null);
        }
        new ButtonTouchListener().bind(mBucketLayout, new BrushUseAction(this));
        new ButtonTouchListener().bind(mFindMaskLayout, new HintUseAction(this));
        if (!AppUtils.isAdFree(this)) {
            LinearLayout bannerLayout = findViewById(R.id.ads_banner);
            AdManager.showBanner(this, bannerLayout);
            timer.schedule(new BannerRefreshTask(this, bannerLayout), 100, 30000);
        }
    }

    /**
     * Handles rewarded-video results by code: -1 means the ad failed to show, 1 means it closed
     * (value above 0 is a reward, otherwise a cancel), and 2 means an impression. For hint3, every
     * outcome except the impression clears showHintWithVideoAd and restarts the 20s hint cycle.
     */
    public final class AdResultCallback implements AdManager.RewardCallback {

        @Override
        public final void onReward(int result, int value, String key) {
            if (result == -1) {
                EventLogger.logEvent(getApplicationContext(), "video_fail", "ad can not be show:" + key);
                Message msg = Message.obtain();
                msg.what = VIDEO_IMPRESSION;
                msg.obj = key;
                uiHandler.sendMessageDelayed(msg, 500);
                if (key.equals("hint3")) {
                    showHintWithVideoAd = false;
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 20000);
                }
            } else if (result == 1) {
                if (value > 0) {
                    // bucket grants 1 bucket, hint1 grants 1 hint and hint3 grants 3 hints. In
                    // showAddAnimation, type 1 adds hints and type 2 adds buckets.
                    switch (key) {
                        case "bucket":
                            showAddAnimation(2, 1);
                            break;
                        case "hint1":
                            showAddAnimation(1, 1);
                            break;
                        case "hint3":
                            showAddAnimation(1, 3);
                            showHintWithVideoAd = false;
                            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 20000);
                            break;
                        default:
                            break;
                    }
                } else {
                    EventLogger.logEvent(getApplicationContext(), "pic_video_cancel", key);
                    if (key.equals("hint3")) {
                        showHintWithVideoAd = false;
                        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 20000);
                    }
                }
            } else if (result == 2) {
                EventLogger.logEvent(getApplicationContext(), "video_impression", key);
                Message msg = Message.obtain();
                msg.what = VIDEO_IMPRESSION;
                msg.obj = key;
                uiHandler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    /**
     * Handles a failed painting download by posting to uiHandler, so the toast and finish run on
     * the main thread. It does nothing once the screen is destroyed.
     */
    public final class DataLoadCallback implements RequestClientFactory.PaintDataCallback {
        public final GameActivity activity;

        public DataLoadCallback(GameActivity gameActivity) {
            this.activity = gameActivity;
        }

        @Override
        public final void onDownloadFailed() {
            if (!destroyed && mOPImageView != null) {
                Message msg = Message.obtain();
                msg.what = GAME_DATA_DOWNLOAD_FAILED;
                msg.obj = GameActivity.this.getString(R.string.check_network);
                uiHandler.sendMessage(msg);
            }
        }
    }

    public final class ImageScaleListener implements ScaleChangeListener {
    }

    /**
     * Gives every item fixed pixel offsets, one per key present in the map; a missing key leaves
     * that side unchanged. onColorFinished passes only top_decoration = 210.
     */
    public static final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        public final HashMap<String, Integer> offsetsMap;

        public TopSpacingDecoration(HashMap<String, Integer> keyValue) {
            this.offsetsMap = keyValue;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (offsetsMap.get("top_decoration") != null) {
                outRect.top = offsetsMap.get("top_decoration");
            }
            if (offsetsMap.get("left_decoration") != null) {
                outRect.left = offsetsMap.get("left_decoration");
            }
            if (offsetsMap.get("right_decoration") != null) {
                outRect.right = offsetsMap.get("right_decoration");
            }
            if (offsetsMap.get("bottom_decoration") != null) {
                outRect.bottom = offsetsMap.get("bottom_decoration");
            }
        }
    }

    /**
     * Shows the choose-colour guide bubble with a downward arrow 20dp from its left; nothing
     * happens if view_color_paint is missing. The popup's left is half the view's x in the window
     * and its top is one view-height above the view, so a 120px-tall view at (200, 1500) puts it
     * at (100, 1380).
     */
    public static void showTipsPopup(GameActivity context) {
        View view = context.findViewById(R.id.view_color_paint);
        if (view != null) {
            View tips = LayoutInflater.from(context).inflate(R.layout.layout_tips, null);
            BubbleLayout bubbleLayout = (BubbleLayout) tips;
            ((TextView) tips.findViewById(R.id.tips_label)).setText(context.getString(R.string.guide_play_choose_color));
            PopupWindow popupWindow = new PopupWindow(context);
            popupWindow.setContentView(tips);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_window_transparent));
            int[] location = new int[2];
            view.getLocationInWindow(location);
            float x = ScreenUtil.dpToPx(context.getApplicationContext(), 20.0F);
            bubbleLayout.setArrowPosition(x);

            bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY
                    , location[0] / 2, location[1] - view.getHeight());
        }
    }


    /**
     * If nothing has been filled, it finishes without writing. Otherwise it writes the status
     * (completed or inprogress), the filled ids, picked colour, colour order and percent on the
     * calling thread. It then runs GameFinishTask on a one-thread pool, which ends after that
     * task.
     */
    public static void saveProgressAndFinish(GameActivity gameActivity, boolean isHome, boolean isCompleted) {
        if (gameActivity.mOPImageView.getFilledIds() == null || gameActivity.mOPImageView.getFilledIds().equalsIgnoreCase("")) {
            gameActivity.finish();
            return;
        }
        OilPaintDBHelper.updatePaintingItem(isCompleted ? "completed" : "inprogress",
                gameActivity.itemId, gameActivity.mOPImageView.getFilledIds(),
                gameActivity.mOPImageView.getPickColor(), gameActivity.mOPImageView.getAllSortColor(),
                gameActivity.mOPImageView.getColorPercent());
        ExecutorService exe = Executors.newFixedThreadPool(1);
        exe.submit(new GameFinishTask(gameActivity, isHome, isCompleted));
        exe.shutdown();
    }

    /**
     * Chooses the hint3 or bucket placement. A missing ad is logged and a toast is shown, and the
     * show call runs in either case, with videoCall.
     */
    public static void showRewardAd(GameActivity gameActivity, boolean isHint) {
        if (!AdManager.isAdReady(isHint ? "hint3" : "bucket")) {
            EventLogger.logEvent(gameActivity, isHint ? "no_ad_hint3" : "no_ad_bucket");
            Toast.makeText(gameActivity,
                    R.string.watermark_ad_not_ready,
                    Toast.LENGTH_LONG).show();
        }
        AdManager.showRewardedAd(gameActivity, gameActivity.videoCall, isHint ? "hint3" : "bucket");
    }

    /**
     * Builds a one-shot Lottie view from the asset n.json, with its images from the images folder.
     * ItemAnimationTask gets it 50 ms later, puts in the +count image and plays it in the hint
     * slot (type 1) or the bucket slot.
     */
    public final void showAddAnimation(final int type, final int count) {
        LottieAnimationView animation = new LottieAnimationView(this);
        animation.setAnimation("n.json");
        animation.setImageAssetsFolder("images");
        animation.setRepeatCount(0);
        new Handler().postDelayed(new ItemAnimationTask(this, count, animation, type), 50);
    }

    /**
     * Main-thread dispatcher for load progress, load results, ad steps, the hint cycle and exit.
     * releaseResources empties its queue before the views are nulled.
     */
    public final class UiHandler extends Handler {

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAINT_DATA_LOAD_FINISH:
                    // Flags the item's data as loaded, along with the banner data version. The
                    // load time is logged in whole seconds, so 3700 ms logs 3.
                    OilPaintDBHelper.updatePaintingItem("loaded_data", itemId, BannerData.Instance().getVersion());
                    EventLogger.logEvent(getApplicationContext(), "pic_loading_time", itemId, "" + (System.currentTimeMillis() - mGamePlayStartTime) / 1000);
                    EventLogger.logEvent(getApplicationContext(), "pic_loading_success", category + "," + itemId);
                    break;
                case GAME_DATA_LOAD_SUCCESS:
                    // The download has finished: unzip and load, unless the screen was torn down
                    // meanwhile.
                    if (!destroyed && mOPImageView != null) {
                        loadPaintDataFile(true);
                    } else {
                        EventLogger.logEvent(getApplicationContext(), "unexpected", "onFinished:mOPImageView is NULL.");
                    }
                    break;
                case GAME_DATA_DOWNLOAD_FAILED:
                    String failedMsg = String.valueOf(msg.obj);
                    EventLogger.logEvent(GameActivity.this, "play_fail_download", itemId, failedMsg);
                    Toast.makeText(GameActivity.this, failedMsg, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case GAME_DATA_LOAD_PROGRESS:
                    if (!destroyed) {
                        mLoadingProgress.setProgress(msg.arg1);
                    }
                    break;
                case GAME_DATA_DOWNLOAD_START:
                    EventLogger.logEvent(getApplicationContext(), "play_download_res", itemId);
                    break;
                case SHOW_LOADING_DIALOG:
                    // The loading dialog is created once and reused for later messages.
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingAdDialog(GameActivity.this);
                    }
                    mLoadingDialog.show();
                    break;
                // Completion. Pending messages are dropped, which ends the hint cycle, and the
                // receiver is removed so a later Home press no longer saves the picture as
                // in-progress. A 1080px JPEG preview is written; if that fails the error is
                // printed and CompletedActivity still opens, with request code 1.
                case PAINT_COMPLETED: {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    uiHandler.removeCallbacksAndMessages(null);
                    if (mHomeKeyEventReceiver != null) {
                        unregisterReceiver(mHomeKeyEventReceiver);
                        mHomeKeyEventReceiver = null;
                    }
                    Context context = getApplicationContext();
                    Drawable drawable = mOPImageView.getMyDrawable();
                    try {
                        Bitmap bitmap = BitmapHelper.drawableToBitmap(drawable, 1080);
                        File file = new File(AppUtils.getPreviewPath(context, itemId));
                        FileOutputStream outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent completedIntent = new Intent(GameActivity.this, CompletedActivity.class);
                    completedIntent.putExtra("itemId", itemId);
                    completedIntent.putExtra("K_CATEGORY", category);
                    startActivityForResult(completedIntent, 1);
                    break;
                }
                case ADS_ENTER:
                    // The entry ad shows only when AdManager allows it, the game was not started
                    // from an ad video and ads are on. Otherwise the board is made ready at once.
                    if (AdManager.canShow(GameActivity.this, "enter")
                            && !fromAds && !AppUtils.isAdFree(GameActivity.this)) {
                        AdManager.showAd(GameActivity.this, "enter", new ActivityDialogListener(GameActivity.this));
                    } else {
                        setupLoadedPaint();
                    }
                    break;
                // Timed progress: each tick shows arg1 and posts arg1 + 1 after 100 ms. So the bar
                // runs from 1 to 9 in about 0.8s and stops when the next value would be 10.
                case LOADING_PROGRESS_TICK: {
                    if (!destroyed) {
                        mLoadingProgress.setProgress(msg.arg1);
                    }
                    int next = msg.arg1 + 1;
                    if (next >= 10) {
                        uiHandler.removeMessages(LOADING_PROGRESS_TICK);
                        return;
                    }
                    Message update = Message.obtain();
                    update.what = LOADING_PROGRESS_TICK;
                    update.arg1 = next;
                    uiHandler.sendMessageDelayed(update, 100);
                    break;
                }
                // Writes a hint image at screen width. The picked colour is swapped for "#" plus a
                // six-digit number from 100000 to 999999 that does not appear in 1.data's text, so
                // the selection matches none of the picture's colours while drawing. The picked
                // colour is restored afterwards.
                case UPDATE_HINT_SNAPSHOT: {
                    String pickColor = mOPImageView.getPickColor();
                    Context context = getApplicationContext();
                    String numbers = FileStore.readText(context.getFilesDir() + File.separator + itemId + File.separator + "1.data");
                    // 选一个画中未使用的临时颜色
                    String randomValue;
                    do {
                        randomValue = "" + (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
                    } while (numbers.contains(randomValue));
                    String tempColor = "#" + randomValue;
                    mOPImageView.selectColor(tempColor);
                    // Snapshot width is the screen width minus 6dp.
                    int hintSize = ScreenUtil.getScreenWidth(GameActivity.this) - ScreenUtil.dpToPx(GameActivity.this, 6.0F);
                    Drawable drawable = mOPImageView.getMyDrawable();
                    try {
                        Bitmap bitmap = BitmapHelper.drawableToBitmap(drawable, hintSize);
                        File file = new File(AppUtils.getHintImagePath(context, itemId));
                        FileOutputStream outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mOPImageView.selectColor(pickColor);
                    break;
                }
                // Hint cycle. With a hint3 video ready and the screen resumed, the bubble plays
                // for 8s and HIDE_HINT_TIPS follows; while paused the check waits for onResume.
                // With no ad it checks again in 20s and forces a reload on every second miss.
                case MSG_SHOW_HINT_RETRY:
                    if (AdManager.isAdReady("hint3")) {
                        if (!resumed) {
                            showHintWithDelay = true;
                            return;
                        }
                        mAddHintAnimation.setVisibility(View.VISIBLE);
                        // hideHintAnimation removes this listener again, so each showing has
                        // exactly one.
                        mAddHintAnimation.addAnimatorListener(new AnimationEndListener(GameActivity.this));
                        mAddHintAnimation.playAnimation();
                        mAddHintAnimation.setClickable(true);
                        uiHandler.sendEmptyMessageDelayed(HIDE_HINT_TIPS, 8000);
                        showHintWithDelay = false;
                    } else {
                        hintClickFailedCount++;
                        if (hintClickFailedCount >= 2) {
                            AdManager.loadAdDelayed(0, GameActivity.this, "hint3", true);
                            hintClickFailedCount = 0;
                        }
                        EventLogger.logEvent(getApplicationContext(), "no_ad_hint3");
                        hideHintAnimation();
                        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 20000);
                    }
                    break;
                // After hiding, the next check comes 20s later, unless a video started from the
                // bubble is pending.
                case HIDE_HINT_TIPS:
                    hideHintAnimation();
                    if (!showHintWithVideoAd) {
                        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 20000);
                    }
                    break;
                // The hint cycle always starts 20s later. With ads on, it also creates videoCall
                // and preloads bucket now and hint3 2s later. At 80% coloured or more,
                // maybeShowInterstitial's preloads run as well.
                case PREPARE_ADS:
                    uiHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT_RETRY, 20000);
                    if (mOPImageView != null && (!AppUtils.isAdFree(getApplicationContext()))) {
                        videoCall = new AdResultCallback();
                        if (mOPImageView.getColorPercent() >= 80) {
                            maybeShowInterstitial();
                        }
                        AdManager.loadAdDelayed(0, GameActivity.this, "bucket", true);
                        // The hint video is loaded 2s later, ahead of the hint button cycle.
                        uiHandler.postDelayed(() -> AdManager.loadAdDelayed(0, GameActivity.this, "hint3", true), 2000);
                    }
                    break;
                case VIDEO_IMPRESSION:
                    break;
                case UNZIP_FAILED_RELOAD:
                    // At 5 or more, a toast is shown, the data is deleted so the next open starts
                    // from scratch, and the screen closes. Below that, the data is fetched again
                    // from the asset or the network.
                    if (retryCount >= 5) {
                        Toast.makeText(GameActivity.this, R.string.data_unzip_failed, Toast.LENGTH_SHORT).show();
                        FileStore.deleteDir(paintDir);
                        finish();
                    } else {
                        loadPaintData();
                    }
                    break;
                // Sent by the sixth loadPaintDataFile call. It logs the count, deletes the picture
                // folder so the next open starts over, and closes the screen.
                case UNZIP_FAILED_RELOAD_EXCEED:
                    EventLogger.logEvent(getApplicationContext(), "play_fail_render", "retry max:" + retryCount);
                    Toast.makeText(GameActivity.this, R.string.data_load_failed, Toast.LENGTH_SHORT).show();
                    FileStore.deleteDir(paintDir);
                    finish();
                    break;
                // Exit confirmed, and arg1 becomes the result code. On a completed-exit, progress
                // is saved first, marked completed only at exactly 100%; otherwise the screen just
                // closes.
                case FINISH_IT:
                    setResult(msg.arg1, new Intent());
                    EventLogger.logEvent(getApplicationContext(), "exit_confirm");
                    if (isCompletedExit) {
                        boolean completed = (mOPImageView != null) && (mOPImageView.getColorPercent() == 100);
                        saveProgressAndFinish(GameActivity.this, false, completed);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
