/*
 * Runnable bound to the cancel button of ExitPaintDialog; running it dismisses that dialog.
 */
package app.dialog;

public final class ExitPaintDismissTask implements Runnable {
    public final ExitPaintDialog dialog;

    public ExitPaintDismissTask(ExitPaintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
