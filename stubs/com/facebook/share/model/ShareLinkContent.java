// Stand-in for the Facebook Share SDK (com.facebook.android:facebook-share): no Facebook here.
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent {
    /**
     * Kept without the SDK's getQuote() to read it.
     */
    private final String quote;

    private ShareLinkContent(Builder builder) {
        super(builder);
        this.quote = builder.quote;
    }

    public static final class Builder extends ShareContent.Builder<ShareLinkContent, Builder> {
        private String quote;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        @Override
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
