package app.callback;

/**
 * The screen that opened a dialog, as the dialog's actions reach it (ExitPaintDialog.callback).
 */
public interface DialogCallback {
}
