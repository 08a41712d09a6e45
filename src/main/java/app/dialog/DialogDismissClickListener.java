/*
 * Click listener bound at construction to one VideoTokenDialog. It ignores the clicked view and
 * only calls dismiss() on that dialog.
 */
package app.dialog;

import android.view.View;

/**
 * Closes the owning VideoTokenDialog on click.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final VideoTokenDialog owner;

    public DialogDismissClickListener(VideoTokenDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
