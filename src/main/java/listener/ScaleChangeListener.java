package listener;

/**
 * Marks the listener of a painting view's pinch zoom. The view only checks that one is set.
 */
public interface ScaleChangeListener {
}
