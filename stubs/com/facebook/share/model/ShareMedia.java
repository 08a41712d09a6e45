// Stand-in for the Facebook Share SDK (com.facebook.android:facebook-share): no Facebook here.
package com.facebook.share.model;

/** A photo or a video in shared content. */
public abstract class ShareMedia {
}
