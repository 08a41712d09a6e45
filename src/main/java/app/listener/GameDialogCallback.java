/*
 * Carries the GameActivity into the exit dialog as its callback. It overrides nothing from
 * DialogCallback.
 */
package app.listener;

import com.elrator.rennonix.GameActivity;
import app.callback.DialogCallback;

public final class GameDialogCallback implements DialogCallback {

    public final GameActivity gameActivity;

    public GameDialogCallback(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

}
