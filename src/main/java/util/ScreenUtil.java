/*
 * Static screen-metric helpers, plus a shared advertising id string.
 */
package util;

import android.content.Context;

public class ScreenUtil {
    /** The advertising id, filled by AdvertisingIdTask when a promo link first asks; "" until known. */
    public static String gaid = "";

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
