// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColonyAdView): no ad server here, so no
// banner view is ever filled.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context) {
        super(context);
    }
}
