/*
 * Builds the settings screen. Each row gets a click listener, and some listener classes serve two
 * rows, told apart by a 0 or 1 argument. Three switches start from stored preferences before their
 * change listeners are attached. The version label shows the version name prefixed with v.
 */
package com.elrator.rennonix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import app.admanager.EventLogger;
import app.admanager.Prefs;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import app.listener.AutoSwitchColorListener;
import app.listener.HideColoredSwitchListener;
import app.listener.RateOrClearCacheListener;
import app.listener.SettingClickListener;
import app.listener.SettingFeedbackListener;
import app.listener.SettingLinkClickListener;
import app.listener.VibratorSwitchListener;

public class SettingActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);

        // The back button and the feedback row share SettingFeedbackListener, with modes 0 and 1.
        // The link listener and the rate-or-clear-cache listener are each shared the same way.
        findViewById(R.id.btn_setting_back).setOnClickListener(new SettingFeedbackListener(this, 0));
        findViewById(R.id.highlight_color).setOnClickListener(new SettingLinkClickListener(this, 0));
        findViewById(R.id.rateus_layout).setOnClickListener(new RateOrClearCacheListener(this, 0));
        findViewById(R.id.feed_back_layout).setOnClickListener(new SettingFeedbackListener(this, 1));
        findViewById(R.id.privacy_policy_layout).setOnClickListener(new SettingLinkClickListener(this, 1));
        findViewById(R.id.share_app_layout).setOnClickListener(new SettingClickListener(this));
        findViewById(R.id.clear_cache_layout).setOnClickListener(new RateOrClearCacheListener(this, 1));

        Switch vibratorSwitch = findViewById(R.id.vibrator_switch);
        Switch hideColoredSwitch = findViewById(R.id.hide_colored_switch);
        Switch autoSwitchColor = findViewById(R.id.colorauto_switch);
        // When a key is unset, vibration and auto color switching default to on, and hiding
        // colored areas defaults to off.
        if (Prefs.getBoolean(this, "p_vibrator_open", true)) {
            vibratorSwitch.setChecked(true);
        } else {
            vibratorSwitch.setChecked(false);
        }
        if (Prefs.getBoolean(this, "p_hide_colored_open", false)) {
            hideColoredSwitch.setChecked(true);
        } else {
            hideColoredSwitch.setChecked(false);
        }
        if (Prefs.getBoolean(this, "p_auto_switch_color", true)) {
            autoSwitchColor.setChecked(true);
        } else {
            autoSwitchColor.setChecked(false);
        }

        // Listeners are attached after setChecked, so setting the stored state does not fire them.
        vibratorSwitch.setOnCheckedChangeListener(new VibratorSwitchListener(this));
        hideColoredSwitch.setOnCheckedChangeListener(new HideColoredSwitchListener(this));
        autoSwitchColor.setOnCheckedChangeListener(new AutoSwitchColorListener(this));
        ((TextView) findViewById(R.id.setting_tv_version)).setText(String.format("v%s", EventLogger.getVersionName(this)));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
