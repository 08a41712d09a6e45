// Stand-in for Google Play services' advertising id (com.google.android.gms.ads.identifier.AdvertisingIdClient):
// no Play services here, so the id cannot be read and the lookup fails as it does on a device
// without them.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("no Google Play services here");
    }

    public static final class Info {
        private String id;

        public String getId() {
            return id;
        }
    }
}
