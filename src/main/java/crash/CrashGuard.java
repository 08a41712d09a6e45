/*
 * Remembers objects whose call threw, in a synchronized weak set: handleThrowable adds the object
 * and logs a warning, and isCrashing tests membership. Weak keys let a remembered object still be
 * garbage-collected, and membership follows equals and hashCode.
 */
package crash;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a call into outside code from taking the app down: an object whose call threw is
 * remembered, and callers skip it from then on.
 */
public class CrashGuard {
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static boolean isCrashing(Object object) {
        return crashingObjects.contains(object);
    }

    public static void handleThrowable(Object object, Throwable e) {
        // A null object is only logged.
        if (object != null) {
            crashingObjects.add(object);
        }
        Log.w("CrashGuard", "call failed on " + object, e);
    }
}
