/*
 * Common base for several dialogs here. Its only constructor applies the pop_dialog_screen style
 * and keeps the Context it was given in the context field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public abstract class BaseDialog extends Dialog {

    public final Context context;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.pop_dialog_screen);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
