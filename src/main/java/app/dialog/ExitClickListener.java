/*
 * Maps an action number, given at construction, to what a click on the exit sheet does.
 */
package app.dialog;

import android.view.View;

/**
 * Click handler of the exit sheet; action 0 (tvExit) closes the sheet and the activity.
 */
public final class ExitClickListener implements View.OnClickListener {

    public final ExitAppDialog dialog;
    public final int action;

    public ExitClickListener(ExitAppDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish closes the dialog's window before its activity goes. Any other
        // action number does nothing.
        switch (action) {
            case 0:
                dialog.dismiss();
                dialog.activity.finish();
                break;
            default:
                break;
        }
    }
}
