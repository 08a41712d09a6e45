/*
 * Handles the response of a paint data download. A successful body is streamed into the game
 * activity by a StreamDownloadTask on its own WorkerThread. Transport errors, error statuses and
 * exceptions call onDownloadFailed.
 */
package com.elrator.rennonix.http;

import com.elrator.rennonix.GameActivity;

import app.listener.StreamDownloadTask;
import app.admanager.WorkerThread;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The callback must be a GameActivity.DataLoadCallback, or the cast that reaches the activity
 * throws ClassCastException.
 */
public final class PaintDataResponseHandler implements Callback {

    public final RequestClientFactory.PaintDataCallback callback;

    public PaintDataResponseHandler(RequestClientFactory.PaintDataCallback callback) {
        this.callback = callback;
    }


    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onDownloadFailed();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                GameActivity activity = ((GameActivity.DataLoadCallback) callback).activity;
                // If the activity is destroyed, has no image view, or the body is null, the
                // response is only closed and no callback fires.
                if (!activity.destroyed && activity.mOPImageView != null) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        InputStream inputStream = body.byteStream();
                        // OkHttp gives -1 here when the length is unknown; the value goes to the
                        // task unchanged.
                        long total = body.contentLength();
                        activity.mStreamDownloadThread = new WorkerThread(new StreamDownloadTask(activity, inputStream, total, 0));
                        activity.mStreamDownloadThread.start();
                        // The worker reads and closes the body, so the response stays open.
                        return;
                    }
                }
            } catch (Exception e) {
                // After reporting failure, control falls through to close the response below.
                callback.onDownloadFailed();
            }
        } else {
            callback.onDownloadFailed();
        }
        response.close();
    }
}
