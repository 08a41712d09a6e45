/*
 * Starts the default Firebase app from the resources of the given context.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts Firebase for the app.
 */
public class FirebaseHelper {
    public static FirebaseApp init(Context context) {
        // Returns null when no Firebase options are found in the resources.
        return FirebaseApp.initializeApp(context);
    }
}
