/*
 * Computes brightness as the square root of the weighted sum of the squared channels, ignoring
 * alpha; white gives 255 and black 0.
 */
package common;

import android.graphics.Color;

public class ColorUtil {
    /** Perceived brightness of a colour on a 0-255 scale. */
    public static double getBrightness(int color) {
        return Math.sqrt(0.299 * Math.pow(Color.red(color), 2)
                + 0.587 * Math.pow(Color.green(color), 2)
                + 0.114 * Math.pow(Color.blue(color), 2));
    }
}
