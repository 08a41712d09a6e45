/*
 * Retries loading the image on the CompletedActivity and prints any exception, so a failure does
 * not escape to the thread running this task.
 */
package app.listener;

import com.elrator.rennonix.CompletedActivity;

public final class CompletedTask implements Runnable {

    public final CompletedActivity completedActivity;

    public CompletedTask(CompletedActivity completedActivity) {
        this.completedActivity = completedActivity;
    }

    @Override
    public final void run() {
        try {
            completedActivity.retryLoadImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
