/*
 * Switch listener that writes the switch's checked state to the p_auto_switch_color preference on
 * every change. Both branches store the same value as isChecked, so the preference follows the
 * switch.
 */
package app.listener;

import android.widget.CompoundButton;

import com.elrator.rennonix.SettingActivity;

import app.admanager.Prefs;

public final class AutoSwitchColorListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public AutoSwitchColorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Prefs.putBoolean(activity, "p_auto_switch_color", true);
        } else {
            Prefs.putBoolean(activity, "p_auto_switch_color", false);
        }
    }
}
