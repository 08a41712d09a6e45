/*
 * Runs after the view centers on a hint segment. It charges one hint, refreshes the hint label
 * from the stored count and logs hint_use. The point passed in is not read.
 */
package app.listener;

import android.graphics.PointF;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.orm.UserAssetsBox;
import app.callback.PointAdjuster;
import app.util.AppUtils;
import app.admanager.EventLogger;

public final class HintPointListener implements PointAdjuster {

    public final GameActivity gameActivity;

    public HintPointListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void adjust(PointF pointF) {
        UserAssetsBox.updateHint(-1);
        gameActivity.mFindMaskText.setText(AppUtils.getHintCount(gameActivity.getApplicationContext()));
        EventLogger.logEvent(gameActivity.getApplicationContext(), "hint_use");
    }

}
