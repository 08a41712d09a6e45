package app.listener;

import android.content.Intent;

import app.widget.ButtonTouchListener;
import com.elrator.rennonix.CompletedActivity;

public final class CompletedResultListener implements ButtonTouchListener.ActionCallback {

    public final CompletedActivity completedActivity;

    public CompletedResultListener(CompletedActivity completedActivity) {
        this.completedActivity = completedActivity;
    }

    /**
     * Sets RESULT_OK (-1) with an empty intent before posting message 1005 after 300, so the
     * result is in place when that message runs.
     */
    @Override
    public final void onAction() {
        completedActivity.setResult(-1, new Intent());
        completedActivity.handler.sendEmptyMessageDelayed(1005, 300);
    }

}
