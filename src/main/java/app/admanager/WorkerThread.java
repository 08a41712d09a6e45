/*
 * Names the thread "WorkerThread" for debugging; the caller must still call start.
 */
package app.admanager;

/**
 * A background thread for one task, such as unpacking a downloaded picture.
 */
public class WorkerThread extends Thread {
    public WorkerThread(Runnable task) {
        super(task, "WorkerThread");
    }
}
