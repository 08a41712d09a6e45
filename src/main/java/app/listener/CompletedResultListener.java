package app.listener;

import android.app.Activity;
import android.content.Intent;

import app.widget.ButtonTouchListener;
import com.elrator.rennonix.CompletedActivity;

public final class CompletedResultListener implements ButtonTouchListener.ActionCallback {

    public final CompletedActivity completedActivity;

    public CompletedResultListener(CompletedActivity completedActivity) {
        this.completedActivity = completedActivity;
    }

    /**
     * Sets RESULT_OK with an empty intent before posting WHAT_ANALY_FINISH after 300, so the
     * result is in place when that message runs.
     */
    @Override
    public final void onAction() {
        completedActivity.setResult(Activity.RESULT_OK, new Intent());
        completedActivity.handler.sendEmptyMessageDelayed(CompletedActivity.WHAT_ANALY_FINISH, 300);
    }

}
