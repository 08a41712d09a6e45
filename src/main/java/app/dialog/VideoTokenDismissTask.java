/*
 * Runnable that dismisses a VideoTokenDialog when run, for use wherever a Runnable is expected.
 */
package app.dialog;

public final class VideoTokenDismissTask implements Runnable {
    public final VideoTokenDialog dialog;

    public VideoTokenDismissTask(VideoTokenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
