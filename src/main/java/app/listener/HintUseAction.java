/*
 * Handles the hint button. With a hint or a free use available, and the view ready or auto switch
 * on, it steps to the next unpainted segment of the current color and centers the view on it. The
 * hint is charged by the HintPointListener handed to centerOnPoint, not here.
 */
package app.listener;

import android.graphics.PointF;

import app.widget.ButtonTouchListener;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.Views.OPImageViewS;
import com.elrator.rennonix.orm.UserAssetsBox;
import app.callback.PointAdjuster;
import artwork.ArtPlayer;
import artwork.ImageHolder;
import app.util.AppUtils;
import app.admanager.Prefs;

import java.util.List;

public final class HintUseAction implements ButtonTouchListener.ActionCallback {

    public final GameActivity gameActivity;

    public HintUseAction(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void onAction() {
        // With no hints and no free use, a reward ad is offered, with true where the brush action
        // passes false.
        if (UserAssetsBox.getUserAssets().getHint() <= 0 && !AppUtils.hasFreeUse(gameActivity.getApplicationContext())) {
            GameActivity.showRewardAd(gameActivity, true);
            return;
        }
        if (!gameActivity.mOPImageView.isReady() && !Prefs.getBoolean(gameActivity.getApplicationContext(), "p_auto_switch_color", true)) {
            GameActivity.showTipsPopup(gameActivity);
            return;
        }
        OPImageViewS oPImageViewS = gameActivity.mOPImageView;
        PointAdjuster pointAdjuster = new HintPointListener(gameActivity);
        ArtPlayer artPlayer = oPImageViewS.artPlayer;
        List byColor = artPlayer.holder.byColor.get(artPlayer.currentColor);
        // A missing or empty list means nothing is centered, so no hint is charged.
        if (byColor != null && byColor.size() > 0) {
            // Cycle through the unpainted segments of the current color
            artPlayer.index++;
            // artPlayer.index persists between presses and wraps. With 3 segments and index 2, the
            // next press goes to 3 and is reset to 0.
            if (artPlayer.index >= byColor.size()) {
                artPlayer.index = 0;
            }
            ImageHolder.Segment segment = (ImageHolder.Segment) byColor.get(artPlayer.index);
            if (segment != null) {
                OPImageViewS.centerOnPoint(oPImageViewS, pointAdjuster, new PointF(segment.center.x, segment.center.y));
            }
        }
    }
}
