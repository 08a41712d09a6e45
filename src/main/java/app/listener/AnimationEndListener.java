/*
 * Hides the game screen's hint animation once the animator it is attached to ends. The start
 * callback only defers to the adapter.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elrator.rennonix.GameActivity;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final GameActivity gameActivity;

    public AnimationEndListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        gameActivity.hideHintAnimation();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
