/*
 * Serves the game screen's reset button and reward dialog. The button animates the image matrix
 * from its current state back to the saved one. A reward result other than -1 plays the add
 * animation.
 */
package app.listener;

import app.widget.ButtonTouchListener;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.Views.OPImageViewS;
import reward.AssetUpdateListener;

public final class GameRewardListener implements ButtonTouchListener.ActionCallback, AssetUpdateListener {

    public final GameActivity gameActivity;

    public GameRewardListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void onAction() {
        OPImageViewS oPImageViewS = gameActivity.mOPImageView;
        oPImageViewS.resetAnimator = oPImageViewS.new MatrixResetAnimator(oPImageViewS.imageMatrix, oPImageViewS.savedMatrix);
        oPImageViewS.resetAnimator.start();
    }

    @Override
    public final void onResult(int i, boolean z) {
        if (i != -1) {
            // The flag picks the amount animated: 6 when true, 3 when false. The first argument is
            // always 1.
            gameActivity.showAddAnimation(1, z ? 6 : 3);
        }
    }
}
