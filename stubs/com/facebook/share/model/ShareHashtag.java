// Stand-in for the Facebook Share SDK (com.facebook.android:facebook-share): no Facebook here.
package com.facebook.share.model;

public final class ShareHashtag {
    /**
     * No getHashtag() here, unlike the Facebook SDK.
     */
    private final String hashtag;

    private ShareHashtag(Builder builder) {
        this.hashtag = builder.hashtag;
    }

    public static final class Builder {
        private String hashtag;

        public Builder setHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(this);
        }
    }
}
