/*
 * Single-method callback; the implementer decides what the end of a replay triggers.
 */
package listener;

/**
 * Told when a painting's replay has played to its end.
 */
public interface AutoPlayListener {
    void onFinish();
}
