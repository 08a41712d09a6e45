/*
 * Static fields that any code may read or write; nothing here synchronises them, and the strings
 * start empty rather than null.
 */
package config;

/**
 * Process-wide state that the application fills at start and the screens read.
 */
public class AppInfo {
    /**
     * Plain ints that stay 0 until something sets them.
     */
    public static int sdkVersion;
    public static int versionCode;
    /**
     * Radius in pixels handed to Glide's RoundedCorners for the list covers.
     */
    public static int cornerRadius;
    public static String channel = "";
    /** True once a launch has finished before this one. */
    public static boolean hasLaunchedBefore;
    /** True while the app itself, not a picture, is being shared. */
    public static boolean isAppShare;
    /** Shuffles the last two groups of the "All" category. */
    public static boolean shuffle;
    /** Category label and id of the picture being painted. */
    public static String category = "";
    public static String itemId = "";
    /** Finishes palette cells without their animation. */
    public static boolean skipAnimation;
    /** Draws the painting view in a software layer below API 26. */
    public static boolean useSoftwareLayer;
}
