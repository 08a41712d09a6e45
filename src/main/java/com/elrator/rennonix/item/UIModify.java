/*
 * Wraps an action code for a UI change request. UI_OPEN_DAILY is the only code defined here.
 */
package com.elrator.rennonix.item;

public class UIModify {

    public static final int UI_OPEN_DAILY = 1000;
    private int action;

    public UIModify(int action) {
        setAction(action);
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

}
