/*
 * Keeps one random UUID per install in the preferences, creating it the first time it is asked
 * for.
 */
package app.admanager;

import android.content.Context;

import java.util.UUID;

public class UserIdHelper {
    /** A random id made on first use and kept in the preferences. */
    public static String getUserId(Context context) {
        String id = Prefs.getString(context, "sp:user:id");
        if (id == null) {
            // Made only when the key is unset, so the same id is returned afterwards until the
            // app's data is cleared.
            id = UUID.randomUUID().toString();
            Prefs.putString(context, "sp:user:id", id);
        }
        return id;
    }
}
