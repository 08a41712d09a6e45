/*
 * Robolectric tests that open each app dialog from the screen that shows it and check what its
 * buttons do: the rating dialog, the exit sheet with its native ad, the privacy and banner web
 * pages, and the picture-lost notice. Each dialog is fetched with latest, which returns the most
 * recently shown dialog, so the click that opens it must come immediately before. The content
 * server is started before every test so that screens which fetch data can reach it.
 */
package app.dialog;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.PrivacyActivity;
import com.elrator.rennonix.SettingActivity;
import com.elrator.rennonix.item.BannerData;
import com.lemon.is.ad.TmNativeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.admanager.Prefs;
import app.home.BannerClickListener;
import app.home.ExploreFragment;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    @Before
    public void server() {
        contentServer();
    }

    @Test
    public void rateUs() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rateus_layout).performClick();
        RateUsDialog dialog = latest();
        dialog.findViewById(R.id.star_star3).performClick();
        // The rating preference is already written when the star is tapped, before submit.
        assertEquals("1", Prefs.getString(settings, "sp:rate:us"));
        // Fewer than five stars: thanks, no store.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(settings.getString(R.string.thanks_to_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The dialog closes after a delay, which 200 ms of looper time covers.
        run(200);
        assertFalse(dialog.isShowing());

        settings.findViewById(R.id.rateus_layout).performClick();
        dialog = latest();
        dialog.findViewById(R.id.star_star5).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        // Five stars plus submit start an activity aimed at the store package, with this app's
        // details link as data.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
    }

    @Test
    public void exitApp() {
        MainActivity home = home();
        // Back on the home screen opens the exit sheet instead of finishing.
        home.onBackPressed();
        ExitAppDialog dialog = latest();
        LinearLayout banner = dialog.findViewById(R.id.native_loading);
        // The native ad view arrives through the looper, so it runs before the container's first
        // child is checked.
        run(0);
        assertTrue(banner.getChildAt(0) instanceof TmNativeView);
        dialog.findViewById(R.id.tvExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backKeyInExitSheetLeaves() {
        // Built without home(), so there is no load wait and no ad reset; the sheet still opens.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        ExitAppDialog dialog = latest();
        // Key down alone leaves the sheet open; the following key up closes it and finishes home,
        // so back acts like the exit button rather than a plain cancel.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void privacyPolicy() {
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        privacy.findViewById(R.id.privacy_policy_title).performClick();
        PrivacyPolicyDialog dialog = latest();
        WebView page = dialog.findViewById(R.id.loading_web_view);
        // The policy is read from a page bundled in the app's assets.
        assertEquals("file:///android_asset/sites.google.com/index.html", shadowOf(page).getLastLoadedUrl());
        dialog.findViewById(R.id.btn_setting_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerLinkOpensPage() {
        MainActivity home = home();
        BannerData.BannerItem link = new BannerData.BannerItem();
        link.setType(2);
        link.setUrl("file:///android_asset/sites.google.com/index.html");
        // The banner list is a shared singleton; the added item is removed right after the click
        // so other tests see the list unchanged.
        BannerData.Instance().getDatas().add(link); // a link banner, as the server may send
        ExploreFragment explore = (ExploreFragment) home.getSupportFragmentManager().getFragments().get(0);
        // The listener is built for the last index, which is the banner just added, and is clicked
        // directly with a null view.
        new BannerClickListener(explore.bannerAdapter, BannerData.Instance().getDatas().size() - 1).onClick(null);
        BannerData.Instance().getDatas().remove(link);
        WebViewDialog dialog = latest();
        assertEquals(link.getUrl(), shadowOf((WebView) dialog.findViewById(R.id.loading_web_view)).getLastLoadedUrl());
        dialog.findViewById(R.id.btn_setting_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void picLost() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        PicLostDialog dialog = new PicLostDialog(home); // ShareHelper's notice below Android 10
        dialog.show();
        run(0);
        // tap sends down and up touch events, because this button reacts to its touch listener
        // rather than to performClick.
        tap(dialog.findViewById(R.id.dialog_bgm_confirm));
        assertFalse(dialog.isShowing());
    }
}
