/*
 * Base event whose name is the EventBus listener key; its only constructor gives every subclass
 * the same fixed name.
 */
package event;

public abstract class Event {
    public final String eventName;

    public Event() {
        this.eventName = "event.service.connect.changed";
    }
}
