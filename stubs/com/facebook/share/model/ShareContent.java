// Stand-in for the Facebook Share SDK (com.facebook.android:facebook-share): no Facebook here.
package com.facebook.share.model;

import android.net.Uri;

/** What a share dialog posts: a link and a hashtag, plus what each kind adds. */
public abstract class ShareContent {
    private final Uri contentUrl;
    /**
     * Stored but not readable here: there is no getShareHashtag(), which the SDK's ShareContent
     * has.
     */
    private final ShareHashtag shareHashtag;

    protected ShareContent(Builder<?, ?> builder) {
        this.contentUrl = builder.contentUrl;
        this.shareHashtag = builder.shareHashtag;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder<P extends ShareContent, E extends Builder<P, E>> {
        Uri contentUrl;
        ShareHashtag shareHashtag;

        @SuppressWarnings("unchecked")
        public E setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }

        @SuppressWarnings("unchecked")
        public E setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return (E) this;
        }

        public abstract P build();
    }
}
