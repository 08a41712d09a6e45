/*
 * Asynchronous event bus. post hands each ConnectChangedEvent to a thread pool created with size
 * argument 10. There an EventDispatchTask looks up the handlers stored under the event's name in
 * listeners.
 */
package event;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ThreadPoolExecutor;

public class EventBus {
    public final ThreadPoolExecutor executor;
    /**
     * Maps an event name to its handlers; dispatch tasks read it from pool threads.
     */
    public final HashMap<String, LinkedList<EventHandler>>
            listeners = new HashMap<>();

    public EventBus() {
        this.executor = threads.ThreadPools.create(10, "EventPool");
    }

    public final void post(final ConnectChangedEvent event) {
        this.executor.execute(new EventDispatchTask(this, event));
    }
}
