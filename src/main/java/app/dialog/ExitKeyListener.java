/*
 * Key handling for ExitAppDialog: releasing back dismisses the sheet and also finishes the owning
 * activity.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ExitKeyListener implements DialogInterface.OnKeyListener {

    public final ExitAppDialog dialog;

    public ExitKeyListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 给Dialog监听返回键
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            this.dialog.activity.finish();
        }

        // Returning true consumes every key, not only back, so no key reaches the dialog's default
        // handling.
        return true;
    }
}
