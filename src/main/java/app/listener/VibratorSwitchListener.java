/*
 * Switch listener that writes the switch's checked state to the p_vibrator_open preference on
 * every change. Both branches store the same value as isChecked, so the preference follows the
 * switch.
 */
package app.listener;

import android.widget.CompoundButton;

import com.elrator.rennonix.SettingActivity;

import app.admanager.Prefs;

public final class VibratorSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public VibratorSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Prefs.putBoolean(activity, "p_vibrator_open", true);
        } else {
            Prefs.putBoolean(activity, "p_vibrator_open", false);
        }
    }

}
