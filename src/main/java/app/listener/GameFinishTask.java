/*
 * Closes out a painting session. It posts UI messages to the activity's handler and queues refresh
 * codes in the shared UIRefreshContainer for the daily or library, topic and art lists. The two
 * flags control the ending: the task finishes the activity itself only when both are false.
 */
package app.listener;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.item.UIRefreshContainer;

public final class GameFinishTask implements Runnable {

    public final GameActivity gameActivity;
    public final boolean finishOnExit;
    public final boolean colorsFinished;

    public GameFinishTask(GameActivity gameActivity, boolean finishOnExit, boolean colorsFinished) {
        this.gameActivity = gameActivity;
        this.finishOnExit = finishOnExit;
        this.colorsFinished = colorsFinished;
    }

    /**
     * SHOW_LOADING_DIALOG and PAINT_COMPLETED are posted around UPDATE_HINT_SNAPSHOT only when the
     * colors are finished. Daily pictures queue UI_DAILY instead of UI_LIB, and both cases queue
     * UI_TOPIC and UI_ART.
     */
    @Override
    public final void run() {
        try {
            if (colorsFinished) {
                gameActivity.uiHandler.sendEmptyMessage(GameActivity.SHOW_LOADING_DIALOG);
            }
            gameActivity.uiHandler.sendEmptyMessage(GameActivity.UPDATE_HINT_SNAPSHOT);
            if (colorsFinished) {
                gameActivity.uiHandler.sendEmptyMessage(GameActivity.PAINT_COMPLETED);
            }
            if ("Daily".equals(gameActivity.category)) {
                UIRefreshContainer.get().addUI(UIRefreshContainer.UI_DAILY);
            } else {
                UIRefreshContainer.get().addUI(UIRefreshContainer.UI_LIB);
            }
            UIRefreshContainer.get().addUI(UIRefreshContainer.UI_TOPIC);
            UIRefreshContainer.get().addUI(UIRefreshContainer.UI_ART);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs even after an exception above. With either flag set, the activity is
        // left open.
        if (finishOnExit || colorsFinished) {
            return;
        }
        gameActivity.finish();
    }
}
