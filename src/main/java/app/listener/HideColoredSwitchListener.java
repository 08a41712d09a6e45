/*
 * Switch listener that saves its checked state as the p_hide_colored_open preference. It then adds
 * the UI_LIB, UI_EXP, UI_TOPIC and UI_DAILY ids to the shared UIRefreshContainer, so the views
 * behind those ids are marked for refresh.
 */
package app.listener;

import android.widget.CompoundButton;

import com.elrator.rennonix.SettingActivity;
import com.elrator.rennonix.item.UIRefreshContainer;

import app.admanager.Prefs;

public final class HideColoredSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public HideColoredSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Prefs.putBoolean(activity, "p_hide_colored_open", true);
        } else {
            Prefs.putBoolean(activity, "p_hide_colored_open", false);
        }
        // The preference is written before the refresh ids are added. Anything reading it during
        // that refresh sees the new value.
        UIRefreshContainer.get().addUI(UIRefreshContainer.UI_LIB);
        // All four ids are added on every change, even when the stored value did not actually
        // change.
        UIRefreshContainer.get().addUI(UIRefreshContainer.UI_EXP);
        UIRefreshContainer.get().addUI(UIRefreshContainer.UI_TOPIC);
        UIRefreshContainer.get().addUI(UIRefreshContainer.UI_DAILY);
    }
}
