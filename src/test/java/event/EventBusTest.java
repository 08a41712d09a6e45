/*
 * Checks that EventBus.post asks the handlers registered under an event's name in list order on
 * the bus's executor. Null entries are skipped, and asking stops at the first handler whose
 * isConsumed() returns true.
 */
package event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class EventBusTest {
    /**
     * Builds a handler that records its name each time it is asked, then answers with the given
     * flag.
     */
    private static EventHandler handler(List<String> asked, String name, boolean consumes) {
        return new EventHandler() {
            @Override
            public boolean isConsumed() {
                asked.add(name);
                return consumes;
            }
        };
    }

    @Test
    public void postAsksHandlersInOrderUntilOneConsumes() throws Exception {
        EventBus bus = new EventBus();
        List<String> asked = new ArrayList<>();
        LinkedList<EventHandler> handlers = new LinkedList<>();
        handlers.add(handler(asked, "first", false));
        handlers.add(null);
        handlers.add(handler(asked, "second", true));
        handlers.add(handler(asked, "third", true));
        // Handlers are registered straight into listeners, keyed by the event's eventName.
        bus.listeners.put(new ConnectChangedEvent().eventName, handlers);

        bus.post(new ConnectChangedEvent());
        // post() hands its work to the executor. Shutting it down and awaiting termination lets
        // that work finish before the assertion.
        bus.executor.shutdown();
        bus.executor.awaitTermination(5, TimeUnit.SECONDS);

        // "third" is never asked, because "second" already consumed the event.
        assertEquals(List.of("first", "second"), asked);
    }
}
