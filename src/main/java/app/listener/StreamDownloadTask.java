/*
 * Copies a stream into data.zip in the painting's directory on the thread that runs it. Progress,
 * success or failure is reported as messages to the GameActivity's UI handler. Success is sent
 * only when exactly length bytes were written and the activity was not destroyed. An exception
 * sends GAME_DATA_DOWNLOAD_FAILED with the check_network text. The streams are closed after the
 * copy on both the success and the failure path.
 */
package app.listener;

import android.os.Message;

import com.elrator.rennonix.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * The kind selects the job: 0 writes the source stream to data.zip for a GameActivity target. No
 * other kind is built.
 */
public final class StreamDownloadTask implements Runnable {
    public final int kind;
    /**
     * target and source are untyped and cast in run. For kind 0 they are a GameActivity and an
     * InputStream. length is the expected byte count, used both as the percent divisor and as the
     * success test.
     */
    public final Object target;
    public final Object source;
    public final long length;

    public StreamDownloadTask(Object target, Object source, long length, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.length = length;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Saves the stream as data.zip and reports the progress to the game screen
                GameActivity gameActivity = (GameActivity) target;
                InputStream inputStream = (InputStream) source;
                byte[] buffer = new byte[4090];
                FileOutputStream fileOutputStream = null;
                // Because this starts at 0, the first percent above 10 is always posted.
                int lastPercent = 0;
                try {
                    try {
                        File file = new File(gameActivity.paintDir, "data.zip");
                        // The file is only marked for deletion when the VM exits, so it stays in
                        // place while the app runs.
                        file.deleteOnExit();
                        // Opening the stream replaces any earlier data.zip.
                        fileOutputStream = new FileOutputStream(file);
                        long totalRead = 0;
                        while (true) {
                            int read = inputStream.read(buffer);
                            // Stops early once the activity is destroyed; totalRead then falls
                            // short of length, so GAME_DATA_LOAD_SUCCESS is not sent.
                            if (read == -1 || gameActivity.destroyed) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            totalRead += read;
                            // Percent of length, for example 2045 of 8180 bytes gives 25. It is
                            // posted only above 10 and only when it changes. 100 is sent as 99,
                            // which leaves completion to GAME_DATA_LOAD_SUCCESS.
                            int progress = (int) (((totalRead * 1.0f) / this.length) * 100.0f);
                            // If length is 0 and data arrives, the float division gives Infinity,
                            // which casts to Integer.MAX_VALUE and is posted unchanged.
                            if (progress > 10 && lastPercent != progress) {
                                // Pending ticks are cleared before each progress update.
                                if (gameActivity.uiHandler.hasMessages(GameActivity.LOADING_PROGRESS_TICK)) {
                                    gameActivity.uiHandler.removeMessages(GameActivity.LOADING_PROGRESS_TICK);
                                }
                                Message progressMessage = Message.obtain();
                                progressMessage.what = GameActivity.GAME_DATA_LOAD_PROGRESS;
                                progressMessage.arg1 = progress;
                                if (progress == 100) {
                                    progressMessage.arg1 = 99;
                                }
                                gameActivity.uiHandler.sendMessage(progressMessage);
                                lastPercent = progress;
                            }
                        }
                        // The equality test means a stream that ends short of or beyond length
                        // sends neither success nor failure.
                        if (this.length == totalRead && !gameActivity.destroyed) {
                            gameActivity.uiHandler.sendEmptyMessage(GameActivity.GAME_DATA_LOAD_SUCCESS);
                        }
                        // Closing has its own try, so an error while closing is printed and does
                        // not send the failure message.
                        try {
                            inputStream.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached for any exception while opening, reading or writing. The UI gets
                        // GAME_DATA_DOWNLOAD_FAILED with the check_network string as obj.
                        Message failedMessage = Message.obtain();
                        failedMessage.what = GameActivity.GAME_DATA_DOWNLOAD_FAILED;
                        failedMessage.obj = gameActivity.getString(R.string.check_network);
                        gameActivity.uiHandler.sendMessage(failedMessage);
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            // fileOutputStream is still null when the file could not be opened, so
                            // it is checked before closing.
                            if (fileOutputStream != null) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                return;
                            }
                            return;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                } catch (Throwable th) {
                    // Reached only for throwables the inner catch does not take, such as errors or
                    // an exception thrown inside that catch. The streams are closed and the
                    // throwable is rethrown.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    throw th;
                }
            } default: {
                // Kinds other than 0 do nothing.
                return;
            }
        }
    }

}
