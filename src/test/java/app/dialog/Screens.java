/*
 * Shared Robolectric helpers for the dialog and ad tests. home prepares the content server, the
 * database, the privacy preference and the billing list, builds the main screen, then waits for
 * the shop view. cell and buyButton scroll lists so that row views exist, resetAds clears the
 * static ad state, run advances and drains the main looper (most steps need it before their
 * results appear), and latest returns the newest dialog.
 */
package app.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.http.ContentServer;
import com.elrator.rennonix.orm.OilPaintDBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import app.admanager.AdManager;
import app.admanager.Prefs;
import app.ads.AdLoader;
import galois.reedsolomon.BillingHelper;
import gallery.adapter.PaintItemAdapter;
import rennonix.shop.ShopDialog;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/** Test helpers: the home screen as the launcher opens it, the looper, taps. */
public final class Screens {
    /**
     * Kept so that a test can pause and resume the same home screen.
     */
    public static ActivityController<MainActivity> homeController;

    /** The home screen after the splash (privacy accepted before), with the content server stand-in. */
    public static MainActivity home() {
        contentServer();
        OilPaintDBHelper.init(RuntimeEnvironment.getApplication());
        Prefs.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        BillingHelper.getInstance().skuDetailsList = null; // a new process has not asked the store yet
        homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = homeController.get();
        // Waits for up to 30 s of looper time until the shop view exists.
        for (int i = 0; i < 30 && activity.findViewById(R.id.frg_lib_shop) == null; i++) {
            run(1000);
        }
        // Reset last, so any ad state built during startup is cleared before the test begins.
        resetAds();
        return activity;
    }

    /** The cover of the picture in the Explore grid. */
    public static View cell(MainActivity home, String itemId) {
        RecyclerView grid = home.findViewById(R.id.frg_lib_recyclerview);
        PaintItemAdapter adapter = (PaintItemAdapter) grid.getAdapter();
        // Scrolling lays the row out so that findViewByPosition can return it; an unknown id gives
        // -1, and the lookup then fails on a null row.
        grid.scrollToPosition(indexOf(adapter, itemId));
        run(0); // the catalogue may have been refreshed from the server meanwhile
        return grid.getLayoutManager().findViewByPosition(indexOf(adapter, itemId)).findViewById(R.id.frg_explore_item_image);
    }

    /**
     * Linear search by item id; returns -1 when it is absent.
     */
    private static int indexOf(PaintItemAdapter adapter, String itemId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getItemId().equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    /** The buy button of the row at position (the first one of a pack row). */
    public static View buyButton(ShopDialog shop, int position) {
        RecyclerView list = shop.findViewById(R.id.dialog_shop_list);
        list.scrollToPosition(position);
        run(0);
        View row = list.getLayoutManager().findViewByPosition(position);
        View vip = row.findViewById(R.id.shop_vip_buy);
        // VIP rows have their own buy button; other rows use the first asset buy button.
        return vip != null ? vip : row.findViewById(R.id.dialog_shop_item_assets_buy0);
    }

    /** No ad loaded or shown yet (the ad layer's state is static, shared by the tests). */
    public static void resetAds() {
        contentServer();
        OilPaintDBHelper.init(RuntimeEnvironment.getApplication());
        AdManager.initAdUnitIds(); // as MainActivity does at start
        // Both queues belong to AdLoader's static singleton, so ads loaded in one test would
        // otherwise be shown in the next.
        AdLoader.getInstance().rewardedQueue.clear();
        AdLoader.getInstance().interstitialQueue.clear();
        // Zero puts the last show far in the past, so the spacing check passes at once.
        AdManager.lastShowTime = 0;
    }

    /** The app fetches from the content server stand-in on this machine, never from the given hosts. */
    public static void contentServer() {
        try {
            ContentServer.start();
        } catch (Exception e) {
            // A start failure is wrapped in an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    public static void run(long ms) {
        // Advances the main looper clock by ms, running tasks that fall due, then runs whatever
        // was posted meanwhile.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A press released over the view, as ButtonTouchListener wants it. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one event time and both land at the view's top-left corner, so the
        // press counts as released over the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        run(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T latest() {
        // The cast is unchecked: a wrong expected type fails with ClassCastException at the
        // caller's assignment.
        return (T) ShadowDialog.getLatestDialog();
    }
}
