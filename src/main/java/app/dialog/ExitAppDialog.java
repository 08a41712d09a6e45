/*
 * Bottom sheet shown when leaving the app. onCreate inflates dialog_exit_app, binds the exit text
 * to an ExitClickListener and the keys to ExitKeyListener. Each show stretches the window to full
 * width and loads a banner into the native_loading layout.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.admanager.AdManager;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class ExitAppDialog extends BottomSheetDialog {
    public final Activity activity;

    public ExitAppDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        // A failure here is only logged, so the sheet is still built without this window feature.
        try {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_exit_app);

        this.findViewById(R.id.tvExit).setOnClickListener(new ExitClickListener(this, 0));

        this.setOnKeyListener(new ExitKeyListener(this));
    }

    @Override
    public void show() {
        super.show();

        // Set after super.show(), once the window exists.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);

        // The banner is placed on every show, so reopening the same sheet asks AdManager for a
        // banner again.
        LinearLayout layout = this.findViewById(R.id.native_loading);

        AdManager.showBanner(this.activity, layout);
    }
}
