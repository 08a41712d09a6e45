/*
 * Runnable that dismisses a NativeAdDialog; the action tap posts it with a 2000 ms delay.
 */
package app.dialog;

public final class NativeDismissTask implements Runnable {
    public final NativeAdDialog dialog;

    public NativeDismissTask(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
