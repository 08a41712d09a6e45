// Stand-in for the Facebook Share SDK (com.facebook.android:facebook-share): no Facebook here.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo extends ShareMedia {
    private final Uri localUrl;

    private ShareVideo(Builder builder) {
        this.localUrl = builder.localUrl;
    }

    public static final class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(this);
        }
    }
}
