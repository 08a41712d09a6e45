/*
 * Pairs a color string with the FrameLayout that hosts an animation for it, so the choice and its
 * view travel together. The constructor just calls both setters.
 */
package com.elrator.rennonix.item;

import android.widget.FrameLayout;

public class ColorPickItemMsg {
    private String color;
    private FrameLayout mLottieContainer;

    public ColorPickItemMsg(String color, FrameLayout lottieView) {
        setColor(color);
        setLottieContainer(lottieView);
    }

    public String getColor() {
        return color;
    }

    public FrameLayout getLottieContainer() {
        return mLottieContainer;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLottieContainer(FrameLayout mLottieContainer) {
        this.mLottieContainer = mLottieContainer;
    }

}
