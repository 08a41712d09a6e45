/*
 * Palette cells report the colour string to this listener.
 */
package app.palette;

/**
 * Told the colour of a palette cell once its finish animation has played.
 */
public interface ColorSelectedListener {
    void onColorSelected(String color);
}
