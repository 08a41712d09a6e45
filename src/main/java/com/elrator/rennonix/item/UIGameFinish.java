/*
 * An immutable event whose count is fixed when it is built.
 */
package com.elrator.rennonix.item;

/**
 * Posted when a finished picture is left; count 1 asks the home screen for the rate dialog.
 */
public class UIGameFinish {

    private int count;

    public UIGameFinish(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
