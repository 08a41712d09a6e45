/*
 * Click listener for the close button of NativeAdDialog; it closes the dialog at once through
 * dismissSelf.
 */
package app.dialog;

import android.view.View;

public final class NativeCloseClickListener implements View.OnClickListener {

    public final NativeAdDialog dialog;

    public NativeCloseClickListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NativeAdDialog.dismissSelf(this.dialog);
    }
}
