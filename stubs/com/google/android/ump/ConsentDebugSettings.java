// Stand-in for the User Messaging Platform (com.google.android.ump.ConsentDebugSettings): no
// consent server here, the settings carry nothing.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
