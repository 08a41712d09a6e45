package app.listener;

import com.elrator.rennonix.GameActivity;
import app.admanager.AdManager;

public final class ActivityDialogListener implements AdManager.AdCallback {

    public final GameActivity gameActivity;

    public ActivityDialogListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * Only result 1 sets up the loaded painting; all other results are ignored.
     */
    @Override
    public final void onResult(int i) {
        if (i == 1) {
            int i2 = GameActivity.ZERO;
            gameActivity.setupLoadedPaint();
        }
    }
}
