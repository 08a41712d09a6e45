/*
 * An immutable event whose action string is fixed when it is built and read by the receiver.
 */
package com.elrator.rennonix.item;

/**
 * Carries a UI action for the home screen, such as "com.receive.select.lib.fragment".
 */
public class UIMainEvent {

    private String action;

    public UIMainEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
