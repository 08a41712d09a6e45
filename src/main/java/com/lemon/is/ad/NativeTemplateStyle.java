/*
 * Empty style object; its Builder holds no settings, and build always returns a new blank
 * instance.
 */
package com.lemon.is.ad;

/**
 * Look of a TemplateView. Built with no settings it keeps the template's own look.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
