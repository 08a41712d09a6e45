/*
 * Public fields with matching getters; the constructor stores both colours as given, without
 * checking their form.
 */
package com.elrator.rennonix.item;

/**
 * A pair of highlight colours, each "#rrggbb".
 */
public class ShadingPainter {
    public String first;
    public String second;

    public ShadingPainter(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
