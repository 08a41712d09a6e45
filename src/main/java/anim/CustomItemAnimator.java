/*
 * Durations are in milliseconds. A move lasts 300 and an add or remove 200, so a finished cell's
 * slide outlasts the cells that appear or leave.
 */
package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Palette animator: a finished cell slides to the end of the list, and the rebinds that follow
 * do not blink, since change animations are off.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
        setMoveDuration(300L);
        setRemoveDuration(200L);
        setAddDuration(200L);
    }
}
