/*
 * Pairs a fixed name and image resource with a text colour that starts at the default and can be
 * replaced on each instance.
 */
package slot;

/**
 * A push notification's look: its name (logged and put into the opening intent), its picture and
 * its text colour ("rrggbb", no '#').
 */
public class TimeSlot {
    public static final String DEFAULT_TEXT_COLOR = "333333";

    public final String name;
    public final int imageRes;
    public String textColor = DEFAULT_TEXT_COLOR;

    public TimeSlot(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }
}
