/*
 * Holds one public flag that one side sets and the running replay polls.
 */
package artwork;

/**
 * The state of the replay that is running (ImageHolder.zoomState): once released, it stops at
 * its next step.
 */
public class ZoomState {
    public boolean released;
}
