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
        // The preference is written before the refresh ids 1, 2, 4 and 5 are added. Anything
        // reading it during that refresh sees the new value.
        UIRefreshContainer.get().addUI(1);
        UIRefreshContainer.get().addUI(2);
        UIRefreshContainer.get().addUI(4);
        UIRefreshContainer.get().addUI(5);
    }
}
