/*
 * Cancelable notice dialog. It inflates dialog_pic_lost, widens its window to the display width,
 * and closes when the confirm button's action runs.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.widget.ButtonTouchListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class PicLostDialog extends Dialog {

    public final Activity activity;

    public PicLostDialog(@NonNull Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_lost);
        setCancelable(true);

        // Width comes from the activity's default display, so the dialog spans the full screen
        // width; the height attribute is left as the window already has it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager manager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        Button btnConfirm = findViewById(R.id.dialog_bgm_confirm);

        // Confirming only dismisses the dialog; nothing is reported back to the activity.
        new ButtonTouchListener().bind(btnConfirm, new PicLostConfirmListener(this));
    }
}
