/*
 * Native ad view. The constructor inflates the template layout into this view and looks up three
 * child views, which setNativeAd then fills with the ad's text. A style is accepted but ignored.
 */
package com.lemon.is.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * Native ad template: shows an AdMob native ad's headline, body and call to action.
 */
public class TemplateView extends FrameLayout {
    private final TextView headlineView;
    private final TextView bodyView;
    private final Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view (last argument true), so the ids below are found
        // among its children. The layout must contain all three, or the setters in setNativeAd hit
        // null.
        LayoutInflater.from(context).inflate(R.layout.ad_native_template, this, true);
        headlineView = findViewById(R.id.ad_headline);
        bodyView = findViewById(R.id.ad_body);
        callToActionView = findViewById(R.id.ad_call_to_action);
    }

    /** The template keeps its own look, so a style changes nothing. */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only text is shown; a null field from the ad becomes empty text.
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
