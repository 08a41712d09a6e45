package app.listener;

import com.elrator.rennonix.GameActivity;
import app.admanager.AdManager;

public final class ActivityDialogListener implements AdManager.AdCallback {

    public final GameActivity gameActivity;

    public ActivityDialogListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * The loaded painting is set up once the ad has closed (1) or could not show (-1); 0 only
     * reports that it is showing.
     */
    @Override
    public final void onResult(int i) {
        if (i == 1 || i == -1) {
            gameActivity.setupLoadedPaint();
        }
    }
}
