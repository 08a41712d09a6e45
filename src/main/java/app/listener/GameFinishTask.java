package app.listener;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.item.UIRefreshContainer;

public final class GameFinishTask implements Runnable {

    public final GameActivity gameActivity;
    public final boolean finishOnExit;
    public final boolean colorsFinished;

    public GameFinishTask(com.elrator.rennonix.GameActivity gameActivity, boolean finishOnExit, boolean colorsFinished) {
        this.gameActivity = gameActivity;
        this.finishOnExit = finishOnExit;
        this.colorsFinished = colorsFinished;
    }

    /**
     * Messages 8001 and 8002 are posted around 8003 only when the colors are finished. Daily
     * pictures queue UI 5 instead of 1, and both cases queue 4 and 3.
     */
    @Override
    public final void run() {
        try {
            if (colorsFinished) {
                gameActivity.uiHandler.sendEmptyMessage(8001);
            }
            gameActivity.uiHandler.sendEmptyMessage(8003);
            if (colorsFinished) {
                gameActivity.uiHandler.sendEmptyMessage(8002);
            }
            if ("Daily".equals(gameActivity.category)) {
                UIRefreshContainer.get().addUI(5);
            } else {
                UIRefreshContainer.get().addUI(1);
            }
            UIRefreshContainer.get().addUI(4);
            UIRefreshContainer.get().addUI(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity finishes only when both flags are false, even if posting failed above.
        if (finishOnExit || colorsFinished) {
            return;
        }
        gameActivity.finish();
    }
}
