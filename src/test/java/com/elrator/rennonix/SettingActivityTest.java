/*
 * Opens SettingActivity as its own activity and clicks each row, checking the activity it starts,
 * the dialog it shows, the toast, or the preference it stores. The click helper performs the
 * click, drains the main looper and then takes the next started intent, which is null when the
 * click starts nothing. The switch tests read preferences with defaults opposite to the expected
 * values, so only a stored value passes. Hiding coloured pictures is checked end to end:
 * MainActivity loads through the local content server, is paused while the switch flips, and is
 * resumed before its list is read.
 */
package com.elrator.rennonix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.elrator.rennonix.http.ContentServer;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.orm.OilPaintDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.admanager.Prefs;
import app.dialog.RateUsDialog;
import app.share.ShareChooseDialog;
import gallery.adapter.PaintItemAdapter;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Opens the settings as the My Art tab's settings button does. */
    static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click sees only what that
     * click started.
     */
    static Intent click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backClosesTheSettings() {
        SettingActivity activity = open();
        click(activity, R.id.btn_setting_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highlightColourOpensTheColourPairs() {
        Intent next = click(open(), R.id.highlight_color);
        assertEquals(ShadingEffectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rateUsAsksAgainForARating() {
        SettingActivity activity = open();
        // The rated flag is set first. The read below defaults to true, so only a false written by
        // the click passes.
        Prefs.putBoolean(activity, "p_is_rated_us", true);
        click(activity, R.id.rateus_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateUsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Prefs.getBoolean(activity, "p_is_rated_us", true));
    }

    @Test
    public void feedbackDraftsAMailWithTheAppsDetails() throws Exception {
        SettingActivity activity = open();
        // The install time is stored off the main thread after start. The loop waits up to 5 s so
        // that the mail text can be compared with it.
        for (int i = 0; i < 500 && Prefs.getString(activity, "p_app_install_time") == null; i++) {
            Thread.sleep(10);
        }
        Intent mail = click(activity, R.id.feed_back_layout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The labels are wrapped in newlines so they match whole lines. The full text is the
        // assertion message on failure.
        assertTrue(text, text.contains("\nAppVersion:1.0\n"));
        assertTrue(text, text.contains("\nInstallData:" + Prefs.getString(activity, "p_app_install_time") + "\n"));
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        Intent page = click(open(), R.id.privacy_policy_layout);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the scheme is checked, not the address.
        assertEquals("https", page.getData().getScheme());
    }

    @Test
    public void shareAppOffersTheShareChoice() {
        click(open(), R.id.share_app_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareChooseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clearCacheDeletesThePicturesUnpackedDataOnly() throws Exception {
        SettingActivity activity = open();
        // All three files are created empty. Clearing keeps data.zip and removes the two unpacked
        // .data files.
        File dir = new File(activity.getFilesDir(), "a7228070");
        dir.mkdirs();
        for (String name : new String[]{"1.data", "2.data", "data.zip"}) {
            new FileOutputStream(new File(dir, name)).close();
        }
        click(activity, R.id.clear_cache_layout);
        assertArrayEquals(new String[]{"data.zip"}, dir.list());
        assertEquals(activity.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSwitchesStoreTheirSettingsAndShowThemNextTime() {
        SettingActivity activity = open();
        Switch vibrator = activity.findViewById(R.id.vibrator_switch);
        Switch hideColored = activity.findViewById(R.id.hide_colored_switch);
        Switch autoSwitch = activity.findViewById(R.id.colorauto_switch);
        // Defaults: vibration on, hide coloured off, auto switch on. Each click toggles one of
        // them.
        assertTrue(vibrator.isChecked());
        assertFalse(hideColored.isChecked());
        assertTrue(autoSwitch.isChecked());
        vibrator.performClick();
        hideColored.performClick();
        autoSwitch.performClick();

        assertFalse(Prefs.getBoolean(activity, "p_vibrator_open", true));
        assertTrue(Prefs.getBoolean(activity, "p_hide_colored_open", false));
        assertFalse(Prefs.getBoolean(activity, "p_auto_switch_color", true));
        // A new instance reads the stored values back into its switches.
        SettingActivity again = open();
        assertFalse(((Switch) again.findViewById(R.id.vibrator_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.hide_colored_switch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.colorauto_switch)).isChecked());
    }

    @Test
    public void hideColouredPicturesTakesTheFinishedOnesOffTheHome() throws Exception {
        // The content server has to run before MainActivity builds its first URL. The picture is
        // marked completed so the hide setting has something to remove.
        ContentServer.start();
        OilPaintDBHelper.init(RuntimeEnvironment.getApplication());
        OilPaintDBHelper.updatePaintingItem("completed", "a7228070", "1,", "", "", 100);
        // Clearing the categories makes the home load its list again instead of reusing another
        // test's copy.
        CategoryData.Instance().getCategories().clear();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // 16 s of looper time carries the home past its start-up delays and its first list load.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        PaintItemAdapter list = home.get().pagerAdapter.tabFragment.categoryAdapter;
        assertTrue(ids(list).contains("a7228070"));

        // The switch flips while the home is paused, and the list change is read after resume.
        home.pause();
        ((Switch) open().findViewById(R.id.hide_colored_switch)).performClick();
        home.resume();
        assertFalse(ids(list).contains("a7228070"));
        // Another picture stays listed, so the list was filtered, not emptied.
        assertTrue(ids(list).contains("a74b5071"));
    }

    static List<String> ids(PaintItemAdapter list) {
        List<String> ids = new ArrayList<>();
        for (CommonData data : list.items) {
            ids.add(data.getItemId());
        }
        return ids;
    }

    @Test
    public void theVersionLabelShowsTheAppsVersion() {
        // The label is the app version with a "v" prefix.
        assertEquals("v1.0", ((TextView) open().findViewById(R.id.setting_tv_version)).getText().toString());
    }
}
