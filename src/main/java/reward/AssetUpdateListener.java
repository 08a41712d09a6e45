/*
 * A one-method callback that receives a dialog's reward outcome and its doubled flag.
 */
package reward;

/**
 * Told when a reward dialog closes: the reward (1 claimed, 0 received, -1 failed) and whether
 * it was doubled by a video.
 */
public interface AssetUpdateListener {
    void onResult(int reward, boolean doubled);
}
