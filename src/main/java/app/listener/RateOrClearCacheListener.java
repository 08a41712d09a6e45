/*
 * Click listener for two settings rows, chosen by action. With 0 it sets the p_is_rated_us flag to
 * false and opens RateUsDialog. With any other value it sweeps the app's files directory, deletes
 * files named 1.data and 2.data from each direct subfolder, then shows a success toast.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.elrator.rennonix.SettingActivity;

import app.admanager.Prefs;
import app.dialog.RateUsDialog;

import java.io.File;
import java.util.Objects;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class RateOrClearCacheListener implements View.OnClickListener {

    public final SettingActivity activity;
    /**
     * Only 0 is checked. Every other number, negative ones included, takes the clear-cache path.
     */
    public final int action;

    public RateOrClearCacheListener(SettingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The flag is written before the dialog is built, so the dialog opens with the
                // not-rated value already stored.
                Prefs.putBoolean(activity, "p_is_rated_us", false);
                new RateUsDialog(activity).show();
                break;
            default:
                clearCache();
                break;
        }
    }

    private void clearCache() {
        File file = activity.getFilesDir();
        File[] covers = file.listFiles();
        // Only direct subfolders are searched. Files at the top level and anything nested deeper
        // are left in place.
        for (File cover : covers) {
            if (cover.isDirectory()) {
                File[] colorStatus = cover.listFiles();
                // If a subfolder cannot be listed, requireNonNull throws, which ends the sweep
                // before the toast appears.
                for (File status : Objects.requireNonNull(colorStatus)) {
                    if (!status.isDirectory()) {
                        if (status.getName().equals("1.data")) {
                            status.delete();
                        }
                        if (status.getName().equals("2.data")) {
                            status.delete();
                        }
                    }
                }
            }
        }
        // The toast shows once the loop ends, whatever each delete call returned.
        Toast.makeText(activity, R.string.clear_cache_success, Toast.LENGTH_LONG).show();
    }
}
