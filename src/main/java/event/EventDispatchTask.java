/*
 * Delivers one event on an EventBus pool thread. It finds the handler list for the event's name,
 * then walks a snapshot of it, stopping at the first handler that reports the event consumed.
 */
package event;

import java.util.LinkedList;

public final class EventDispatchTask implements Runnable {
    public final EventBus bus;
    public final Event event;

    public EventDispatchTask(EventBus bus, ConnectChangedEvent event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public final void run() {
        EventBus bus = this.bus;
        Event event = this.event;

        if (event == null) throw new IllegalArgumentException("event must not be null!");
        String eventName = event.eventName;
        LinkedList<? extends EventHandler> list = bus.listeners.get(eventName);
        // A missing list is read again while holding a lock on the interned name, so a list added
        // by code holding that same lock is seen; if there is still none, dispatch ends.
        if (list == null)
        {
            synchronized (eventName.intern()) {
                list = bus.listeners.get(eventName);
                if (list == null) return;
            }
        }

        // Stop dispatching as soon as one handler consumes the event
        EventHandler eventHandler;
        // toArray takes a snapshot, so handlers added during the loop do not disturb it; null
        // entries are skipped.
        for (Object obj : list.toArray()) {
            if ((eventHandler = (EventHandler) obj) != null && eventHandler.isConsumed()) {
                return;
            }
        }
    }
}
