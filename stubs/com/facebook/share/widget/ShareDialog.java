// Stand-in for the Facebook Share SDK (com.facebook.android:facebook-share): no Facebook app or
// server here. A link can always go through the web share, other content needs the Facebook app,
// which is not installed; show() hands the content over and does nothing visible.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareContent content) {
        // Only writes one info-level log line naming the activity class, the content class and its
        // URL, where the real ShareDialog opens the share UI.
        Log.i("ShareDialog", activity.getClass().getSimpleName() + " shares "
                + content.getClass().getSimpleName() + " " + content.getContentUrl());
    }
}
