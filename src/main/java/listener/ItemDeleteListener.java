/*
 * Carries no argument, so the listener itself must know which list to refresh.
 */
package listener;

/**
 * Told when a painting of My Art was deleted, so that its list can drop it.
 */
public interface ItemDeleteListener {
    void onItemDeleted();
}
