/*
 * Confirmation dialog for leaving painting. onCreate inflates exit_paint_dialog and binds quit to
 * ExitPaintQuitAction and cancel to ExitPaintDismissTask through separate ButtonTouchListener
 * instances. show adds a banner into native_loading, and dismiss drops the button and helper
 * references.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import actions.ExitPaintQuitAction;
import app.admanager.AdManager;
import app.callback.DialogCallback;
import app.widget.ButtonTouchListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class ExitPaintDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;

    public ButtonTouchListener buttonHelper;
    /** Set by the host before show(); the quit action reports to it. */
    public DialogCallback callback;

    public Button quitButton;
    public Button cancelButton;

    public ExitPaintDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_paint_dialog);
        setCancelable(true);

        quitButton = this.findViewById(R.id.exit_dialog_quit);
        cancelButton = this.findViewById(R.id.exit_dialog_cancel);
        // The quit action receives this dialog, which gives it access to callback.
        new ButtonTouchListener().bind(quitButton, new ExitPaintQuitAction(this));
        // Cancel only runs the dismiss task, so it closes the dialog without touching callback.
        new ButtonTouchListener().bind(cancelButton, new ExitPaintDismissTask(this)::run);

    }

    @Override
    public void show() {
        super.show();
        LinearLayout layout = findViewById(R.id.native_loading);
        AdManager.showBanner(this.activity, layout);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void dismiss() {
        // References are cleared after the window is dismissed; onCreate is what assigns the two
        // buttons.
        super.dismiss();
        this.quitButton = null;
        this.cancelButton = null;
        this.buttonHelper = null;
    }



}
