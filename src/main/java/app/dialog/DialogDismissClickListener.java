package app.dialog;

import android.view.View;

/**
 * Closes the owning RewardDialog on click.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final RewardDialog owner;

    public DialogDismissClickListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
