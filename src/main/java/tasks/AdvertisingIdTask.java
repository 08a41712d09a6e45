/*
 * Fetches the advertising id on the AsyncTask background thread and hands it to the main thread in
 * onPostExecute, which writes it to ScreenUtil.gaid. Any exception during the lookup gives null,
 * and a null result leaves the field untouched.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import util.ScreenUtil;

/**
 * Reads the advertising id off the main thread and keeps it in ScreenUtil.gaid for the promo
 * links; gaid stays as it was when the id cannot be read.
 */
public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    private final Context context;

    public AdvertisingIdTask(Context context) {
        // Only the application context is kept, so the running task holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String id) {
        if (id != null) {
            ScreenUtil.gaid = id;
        }
    }
}
