/*
 * ArtPlayer.handleTap reports each filled region here with added set to 1.
 */
package app.callback;

/**
 * Told how many more regions of the picture have just been filled.
 */
public interface ProgressCallback {
    void onProgress(int added);
}
