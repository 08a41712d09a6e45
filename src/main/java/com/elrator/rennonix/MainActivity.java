/*
 * Runs a splash phase and then reveals the main pager. onCreate shows the splash view, sets up
 * config and ad SDKs, and queues delayed messages 6, 18 and 9 to the shared MessageHandler. It
 * registers with EventBus and starts a countdown that fills the progress bar. The timer, or an ad
 * loaded after about three seconds, sends message 7, which either posts a splash ad task or calls
 * showMainContent. showMainContent swaps the views, queues ad preloads and background work, seeds
 * banner and category data from bundled JSON, and asks for consent info. Subscribers refresh pager
 * tabs, retry failed loads and queue the rate dialog, and onDestroy cancels the timer and any
 * pending messages.
 */
package com.elrator.rennonix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.fastjson.JSON;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.lemon.is.md.yandex.YandexMediation;
import com.elrator.rennonix.Views.LockedViewPager;
import com.elrator.rennonix.Views.MainNavigationView;
import com.elrator.rennonix.http.DataLoader;
import com.elrator.rennonix.http.DataManager;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.AppConfig;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.CategoryLocal;
import com.elrator.rennonix.item.DailyData;
import com.elrator.rennonix.item.DataResponseEvent;
import com.elrator.rennonix.item.UIGameFinish;
import com.elrator.rennonix.item.UIMainEvent;
import com.elrator.rennonix.item.UIModify;
import com.elrator.rennonix.sign.AssetsConfig;

import app.admanager.AdManager;
import admanager.AdGate;
import app.admanager.EventLogger;
import app.admanager.FileStore;
import app.admanager.Prefs;

import config.AppInfo;

import app.util.AppUtils;

import gallery.adapter.HomePagerAdapter;
import gallery.adapter.MainPagerAdapter;

import app.nativead.NativeAdHolder;

import crash.CrashGuard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.dialog.ExitAppDialog;
import app.dialog.RateUsDialog;

import org.greenrobot.eventbus.ThreadMode;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import app.listener.BackgroundTask;
import app.listener.FirebaseSubscribeTask;
import app.listener.MainSplashListener;
import app.listener.SplashAdTask;

import widget.PageScroller;
import app.home.DorroFenFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Created once, by message 6. While it is null, onUIConsumer returns at once, and
     * onDataConsumer handles only the data-fail action.
     */
    public HomePagerAdapter pagerAdapter;
    /**
     * Assigned in startLoadingProgress before the timer starts, so it is already set when the
     * timer sends message 7, which writes to it.
     */
    public ProgressBar loadingProgress;
    /**
     * A single handler carries every start-up step, keyed by message code. The no-argument Handler
     * constructor binds it to the looper of the thread that builds the activity.
     */
    public final MessageHandler handler = new MessageHandler();
    /**
     * Kept in a field so that a tick can cancel its own timer and onDestroy can stop it.
     */
    public CountDownTimer countDownTimer;
    /**
     * The timer reads this after the first 29 ticks, and message 7 reads it again to choose
     * between the splash ad and the main content. Under Yandex mediation, each later tick
     * overwrites it with whether the interstitial queue holds anything.
     */
    public boolean adLoaded = false;
    /**
     * Counts timer ticks. With a 100 ms interval, the first 29 ticks (about three seconds) can
     * never end loading early.
     */
    public int tickCount = 0;

    /**
     * Dispatches on msg.what, and a code with no case does nothing. Senders set the timing: 6
     * after 500 ms, 18 after 2 s and 9 after 5 s from onCreate; 17 after 3 s, 5 after 5 s and 4
     * after 6 s from showMainContent; 7 from the timer; 10001 from onGameFinish.
     */
    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Firebase event subscribe
                case 9: {
                    // A null or empty stored value starts the subscribe task on a new thread, so
                    // that work stays off the main thread.
                    String firebaseToken = Prefs.getString(MainActivity.this, "sp:firebase:sub", "");
                    if (Objects.isNull(firebaseToken) || "".equals(firebaseToken)) {
                        new Thread(new FirebaseSubscribeTask(MainActivity.this)).start();
                    }

                    break;
                }

                case 17: {
                    // Runs BackgroundTask with argument 0 on its own thread.
                    new Thread(new BackgroundTask(0)).start();
                    break;
                }

                // Check download config data
                case 18: {
                    // For each registered loader, loadAndInit gets the target class name and file
                    // name. Only a true result posts that loader's receive event, so a false
                    // result sends nothing.
                    DataManager manager = DataManager.getInstance();
                    for (String key : manager.loaded.keySet()) {
                        DataLoader loader = manager.loaded.get(key);
                        if (manager.loadAndInit(loader.targetClass.getCanonicalName(), loader.fileName)) {
                            EventLogger.postAction(loader.receiveEvent);
                        }
                    }
                    break;
                }

                // Privacy prompt, main pager setup and open events
                case 6: {
                    // The stored value defaults to 0 when it is unset, so a run with no stored
                    // flag opens the privacy screen. The pager setup below runs either way.
                    boolean showPrivacyDialog = Prefs.getInt(MainActivity.this, 0, "sp:privacy:show") == 0;
                    if (showPrivacyDialog) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                    }

                    try {
                        // The null check runs the setup only once. Fragments the manager already
                        // holds are removed first, before the new adapter adds its own.
                        if (pagerAdapter == null) {
                            removeAllFragments();
                            LockedViewPager pager = findViewById(R.id.view_pager);
                            // Keeps three pages on each side of the current one alive.
                            pager.setOffscreenPageLimit(3);
                            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), pager);
                            PageScroller scroller = new PageScroller(MainActivity.this);
                            // Swap in the custom scroller of the view pager
                            try {
                                // Reflection replaces ViewPager's private scroller field so that
                                // page changes use PageScroller. If that fails, the pager keeps
                                // its default scroller and setup goes on.
                                Field declaredField = ViewPager.class.getDeclaredField("mScroller");
                                declaredField.setAccessible(true);
                                declaredField.set(pager, scroller);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pager.setAdapter(pagerAdapter);
                            MainNavigationView navigationView = findViewById(R.id.navigation_view);
                            // The navigation view may be absent from the layout. When it is
                            // present, the adapter and the view each get a reference to the other.
                            if (navigationView != null) {
                                pagerAdapter.navigationView = navigationView;
                                navigationView.setPagerAdapter(pagerAdapter);
                            }
                        }
                    } catch (Exception e) {
                        // A setup failure is only printed, and the open events below are logged
                        // anyway.
                        e.printStackTrace();
                    }
                    EventLogger.logEvent(MainActivity.this, "game_open");
                    // notify_open is logged only when the launch intent carries src equal to
                    // src_notify, and its dot extra is passed along.
                    if (getIntent().hasExtra("src")
                            && "src_notify".equals(getIntent().getStringExtra("src"))) {
                        EventLogger.logEvent(MainActivity.this, "notify_open", getIntent().getStringExtra("dot"));
                    }
                    AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(getApplicationContext());
                    // The Facebook event is skipped while CrashGuard reports that logger as
                    // crashing. Any throwable from the call goes to CrashGuard and does not
                    // propagate.
                    if (!CrashGuard.isCrashing(appEventsLogger)) {
                        try {
                            appEventsLogger.logEvent("game_open");
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(appEventsLogger, e);
                        }
                    }
                    break;
                }

                // Loading finished
                case 7: {
                    // The bar jumps to full, however much time has passed.
                    loadingProgress.setProgress(loadingProgress.getMax());
                    // The splash ad is posted 500 ms later only when adLoaded is true and AdGate
                    // does not block. Otherwise the main content shows at once.
                    if (adLoaded && !AdGate.isBlocked(MainActivity.this)) {
                        handler.postDelayed(new SplashAdTask(MainActivity.this), 500);
                    } else {
                        showMainContent();
                    }
                    break;
                }

                // Preload ads
                case 4: {
                    // Preloads three placements. The bench interstitial gets a map that sends key
                    // 5 to its own unit id.
                    AdManager.loadAdDelayed(0, MainActivity.this, "list_unlock_1", true);
                    final LinkedHashMap<String, String> customNativeIdMap = new LinkedHashMap<>();
                    customNativeIdMap.put("5", "ca-app-pub-0000000000000000/0000000002");
                    AdManager.loadAd(MainActivity.this, null, "ad_inter_bench", customNativeIdMap, true);
                    AdManager.loadAdDelayed(0, MainActivity.this, "double_claim", true);
                    break;
                }

                // Rate Dialog
                case 10001: {
                    // Today's date is stored before the rated check, so it is saved even when no
                    // dialog appears.
                    Prefs.putString(MainActivity.this, "sp:year:month:day", AppUtils.today());
                    if (!Prefs.getBoolean(MainActivity.this, "p_is_rated_us", false)) {
                        new RateUsDialog(MainActivity.this).show();
                    }
                    break;
                }

                // Mark the tutorial as finished
                case 10004: {
                    Prefs.putString(MainActivity.this, "sp:tutorial:finish", "1");
                    break;
                }

                // Loads the interstitial for other placements, with its own single-entry unit id
                // map.
                case 5: {
                    final LinkedHashMap<String, String> customNativeIdMap = new LinkedHashMap<>();
                    customNativeIdMap.put("5", "ca-app-pub-0000000000000000/0000000001");
                    AdManager.loadAd(MainActivity.this, null, "ad_inter_others", customNativeIdMap, true);
                    break;
                }
            }
        }
    }

    /**
     *  Start loading main page
     */
    public final void showMainContent() {
        // The flag is true when the stored value is nonzero. On a fresh install it reads 0,
        // becomes false and writes 1, so the next launch reads 1 and gets true.
        AppInfo.hasLaunchedBefore = Prefs.getInt(this, 0, "sp:first:time2") != 0;
        if(!AppInfo.hasLaunchedBefore) {
            Prefs.putInt(this, 1, "sp:first:time2");
        }

        try {
            findViewById(R.id.splash_content).setVisibility(View.GONE);
            findViewById(R.id.main_content).setVisibility(View.VISIBLE);
            EventLogger.logEvent(this, "list_enter");

            // Ad-free users skip the ad preloads in messages 5 and 4. Message 17 is queued for
            // everyone.
            if(!AppUtils.isAdFree(this)) {
                handler.sendEmptyMessageDelayed(5, 5 * 1000);
                handler.sendEmptyMessageDelayed(4, 6 * 1000);
            }
            handler.sendEmptyMessageDelayed(17, 3 * 1000);
            AssetsConfig.getConfig(getApplicationContext());
            loadLocalData();
            // The debug settings are built with no options set.
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                    .build();
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setConsentDebugSettings(debugSettings)
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // On a successful update, the form is loaded and shown only if it is needed, and form
            // errors are ignored.
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> { }),
                    // A failed update leaves the consent state as it was.
                    formError -> { }
            );
            // Ad-free users stop after the consent request. With yandexMediation only the Yandex
            // interstitial loads; otherwise the AdMob provider of the shared holder does.
            if(AppUtils.isAdFree(this)) return;
            if(GameApplication.yandexMediation) {
                YandexMediation.loadInterstitial(this, AdManager.yandexInterstitialId, null);
                return;
            }
            NativeAdHolder adHolder = NativeAdHolder.getInstance();
            adHolder.loadNativeAd(this, null, "ca-app-pub-0000000000000000/0000000003");
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Returns early when the manager holds no fragments. Otherwise one transaction removes them
     * all. The commit is skipped after state is saved, because commit then throws
     * IllegalStateException, so in that case the removals are dropped.
     */
    public final void removeAllFragments() {
        final FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        final int size = fragments.size();
        if (size <= 0) return;
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        if(!manager.isStateSaved()) transaction.commit();
    }

    /**
     * Each dataset is read from its bundled asset only while its singleton is empty, so data
     * already loaded is kept. The posted events refresh the matching tab, but only after
     * pagerAdapter exists.
     */
    public final void loadLocalData() {
        try {
            BannerData localBanner = BannerData.Instance();
            final List<?> bannerItems = localBanner.getDatas();
            if(bannerItems.size() <= 0) {
                BannerData data = JSON.parseObject(FileStore.readAsset(this, "1.json"), BannerData.class);
                BannerData.Instance().init(data);
                EventBus.getDefault().post(new DataResponseEvent("com.receive.category.banner.data"));
            }

            CategoryData categoryData = CategoryData.Instance();
            final List<?> categories = categoryData.getCategories();
            if(categories.size() <= 0) {
                CategoryData data = JSON.parseObject(FileStore.readAsset(this, "2.json"), CategoryData.class);
                CategoryData.Instance().init(data);
                EventBus.getDefault().post(new DataResponseEvent("com.receive.category.data"));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void startLoadingProgress() {
        // A splash ad is requested only when the launcher config equals AD_STATUS_OPEN and the
        // user is neither ad-free nor set to skip the splash.
        if(AppConfig.getIns().getLauncher() == AppConfig.AD_STATUS_OPEN) {
            if(!(AppUtils.isAdFree(this) || AppUtils.isSplashSkipped(this))) {
                AdManager.loadAd(MainActivity.this, new MainSplashListener(MainActivity.this), "splash", null, false);
            }
        }
        loadingProgress = findViewById(R.id.loading_progress);
        // Ad-free users wait 3000 ms at most, and everyone else waits 15000 ms.
        final int MAX_LOADING_PROGRESS = AppUtils.isAdFree(this) ? 3 * 1000 : 15 * 1000;
        loadingProgress.setMax(MAX_LOADING_PROGRESS);

        countDownTimer = new CountDownTimer(MAX_LOADING_PROGRESS, 100) {
            @Override
            public final void onTick(long millisUntilFinished) {
                tickCount++;
                // Progress is the elapsed time. For example, with a 15000 ms maximum and 12000 ms
                // remaining, the bar shows 3000.
                loadingProgress.setProgress((int) (MAX_LOADING_PROGRESS - millisUntilFinished));
                if(tickCount < 30) {
                    return;
                }
                // With Yandex mediation, whether an ad has loaded comes from the interstitial
                // queue on each tick.
                if(GameApplication.yandexMediation) {
                    adLoaded = !YandexMediation.interstitialQueue.isEmpty();
                }
                if(adLoaded) {
                    // Stop the timer and finish loading early
                    countDownTimer.cancel();
                    // Cancelling first stops later ticks and onFinish, so message 7 is sent once.
                    MainActivity.this.handler.sendEmptyMessage(7);
                }
            }

            // The full time ran out without an ad ending it early.
            @Override
            public final void onFinish() {
                MainActivity.this.handler.sendEmptyMessage(7);
            }
        };

        countDownTimer.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for request code 64207 with RESULT_OK and non-null extras.
        if (!(requestCode == 64207 && resultCode == Activity.RESULT_OK && Objects.nonNull(data) && Objects.nonNull(data.getExtras()))) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (!bundle.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) return;
        bundle = bundle.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
        // Requires a nested result-args bundle whose didComplete is true and that has no
        // completionGesture key.
        if (!(bundle.containsKey("didComplete") && bundle.getBoolean("didComplete") && !bundle.containsKey("completionGesture"))) return;

        // An app share and a picture share log different events.
        if (AppInfo.isAppShare) {
            EventLogger.logEvent(this, "app_share_fb");

        } else {
            EventLogger.logEvent(this, "pic_finish_share_fb");
            final String imgPath = Prefs.getString(this, "sp:pic:share");
            if ((Objects.isNull(imgPath)) || !imgPath.contains("")) EventLogger.onPictureShared(this);
        }
    }

    @Override
    public final void onBackPressed() {
        new ExitAppDialog(this).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            getWindow().setBackgroundDrawable(null);
            // The splash stays visible and the main content hidden until showMainContent swaps
            // them.
            findViewById(R.id.splash_content).setVisibility(View.VISIBLE);
            findViewById(R.id.main_content).setVisibility(View.GONE);
            // Config, ad unit ids and SDKs are set up before any delayed step can run.
            AssetsConfig.initConfig(getApplicationContext());
            AdManager.initAdUnitIds();
            AdManager.initSdks(this);
            handler.sendEmptyMessageDelayed(6, 500);
            handler.sendEmptyMessageDelayed(18, 2000);
            handler.sendEmptyMessageDelayed(9, 5000);
            // Registered here and unregistered in onDestroy. The events posted later by
            // loadLocalData need this registration.
            EventBus.getDefault().register(this);

            // Bundled local categories fill the CategoryLocal singleton.
            CategoryLocal categories = JSON.parseObject(FileStore.readAsset(this, "4.json"), CategoryLocal.class);
            CategoryLocal.get().setDatas(categories.getDatas());

            startLoadingProgress();
        } catch (Exception e) {
            // A failure skips every later step, so the timer may never start. It is logged as
            // unexpected, with a launch-prefixed stack trace.
            e.printStackTrace();
            EventLogger.logEvent(MainActivity.this,
                    "unexpected",
                    "launch:" + EventLogger.stackTraceOf(e)
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent event) {
        // Fail events get through before the pager exists because they never touch pagerAdapter,
        // while every other action needs it.
        if (Objects.isNull(pagerAdapter) && !"com.receive.data.fail".equalsIgnoreCase(event.getAction())) return;
        final String action = event.getAction();
        switch (action) {
            case "com.receive.modify.ui": {
                break;
            }
            case "com.receive.category.data": {
                // Category data refreshes tab 1, and banner data refreshes tab 0.
                pagerAdapter.tabFragment.refreshTab(1);
                break;
            }
            case "com.receive.category.banner.data": {
                pagerAdapter.tabFragment.refreshTab(0);
                break;
            }
            case "com.receive.explore.data": {
                break;

            }
            case "com.receive.data.fail": {
                // Logs the failure under the event's dot name, with its message.
                EventLogger.logEvent(this, event.getDotName(), event.getMsg());
                final String target = event.getTarget();
                // Retry when the source is remote or the target's data is still empty
                boolean allowRetry = CategoryData.Instance().getSrc() == 1;
                if(!allowRetry) {
                    // The target is compared case-insensitively with canonical class names. An
                    // unknown target leaves retry off unless the source check allowed it.
                    if (CategoryData.class.getCanonicalName().equalsIgnoreCase(target)) {
                        allowRetry = CategoryData.Instance().getCategories().size() <= 0;
                    } else if (BannerData.class.getCanonicalName().equalsIgnoreCase(target)) {
                        allowRetry = BannerData.Instance().getDatas().size() <= 0;
                    } else if (DailyData.class.getCanonicalName().equalsIgnoreCase(target)) {
                        allowRetry = DailyData.Instance().getMonths().size() <= 0;
                    }
                }
                if (allowRetry) {
                    // Retries after 2 s on a handler bound to this thread's looper. The subscriber
                    // runs on the main thread.
                    new Handler().postDelayed(() -> retryDataLoad(event), 2000);
                }
                break;
            }
        }
    }

    /**
     * Requests the failed data again through the loader registered for the event's target, and
     * takes that loader out of the pending queue its failure put it in.
     */
    public final void retryDataLoad(DataResponseEvent event) {
        DataManager manager = DataManager.getInstance();
        // Returns silently when no loader is registered for the target.
        DataLoader loader = manager.loaded.get(event.getTarget());
        if (loader == null) return;
        // The loader leaves the pending queue before the request, so it stays out even if the
        // reflective call fails.
        manager.pending.remove(loader);
        try {
            // Looks up a static method of RequestClientFactory named loaderMethod that takes a
            // StringCallback, then invokes it with a null receiver and the loader's callback.
            RequestClientFactory.class.getMethod(loader.loaderMethod, RequestClientFactory.StringCallback.class)
                    .invoke(null, loader.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIModify(UIModify event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIConsumer(UIMainEvent event) {
        if (Objects.isNull(pagerAdapter)) return;
        final String action = event.getAction();
        switch (action) {
            case "com.receive.select.lib.fragment": {
                // Moves to page 0 with animation and updates the navigation selection to match.
                pagerAdapter.viewPager.setCurrentItem(0, true);
                if (Objects.nonNull(pagerAdapter.navigationView)) {
                    pagerAdapter.navigationView.updateSelection(0);
                }
                break;
            }
            case "com.receive.refreash.dorrofen.fragment": {
                ((DorroFenFragment) pagerAdapter.getItem(1)).loadData();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinish(UIGameFinish event) {
        // The rate dialog is queued 2 s later, and only when the count is exactly 1.
        if (event.getCount() == 1) {
            handler.sendEmptyMessageDelayed(10001, 2000);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. Request code 0 means download and 1 means share.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == 0) {
                EventLogger.postAction("com.receive.request_permissions_result_download");
            } else if (requestCode == 1) {
                EventLogger.postAction("com.receive.request_permissions_result_share");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each tab fragment that is not detached gets onDestroyView before all fragments are
        // removed.
        if (Objects.nonNull(pagerAdapter)) {
            for (MainPagerAdapter.TabItem page : (ArrayList<MainPagerAdapter.TabItem>) pagerAdapter.tabs) {
                if (page != null) {
                    Fragment fragment = page.fragment;
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onDestroyView();
                    }
                }
            }
        }
        removeAllFragments();
        EventBus.getDefault().unregister(this);
        // The splash timer and the delayed start-up steps would run on the destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A null token removes every pending message and runnable, including a splash ad task
        // posted with postDelayed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
