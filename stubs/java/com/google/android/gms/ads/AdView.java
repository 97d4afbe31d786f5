/*
 * Stand-in for the AdMob banner view (play-services-ads is not served here). No ad server exists,
 * so a request never fills: the listener's onAdLoaded is never called and the view stays as the
 * layout left it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
