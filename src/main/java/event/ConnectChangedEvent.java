/*
 * Event type accepted by EventBus.post; it adds nothing to the name set by Event.
 */
package event;

public final class ConnectChangedEvent extends Event {
}
