/*
 * Builds fixed-size executors whose threads get numbered names, with an unbounded queue so that
 * extra tasks wait instead of being rejected.
 */
package threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {
    /**
     * A pool of up to size threads named name-1, name-2, ...; idle threads end after a minute.
     */
    public static ThreadPoolExecutor create(int size, final String name) {
        // The counter is created per call, so each pool numbers its threads from 1.
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> new Thread(runnable, name + "-" + count.incrementAndGet());
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Core size equals maximum size, so without this no thread would ever end; with it, an
        // idle pool shrinks to zero threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
