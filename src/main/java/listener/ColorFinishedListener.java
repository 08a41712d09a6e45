/*
 * Receives the finished colour as the string the painting code uses for it.
 */
package listener;

/**
 * Told when the last region of a colour has been filled, by a tap or by the bucket.
 */
public interface ColorFinishedListener {
    void onColorFinished(String color);
}
