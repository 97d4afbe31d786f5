/*
 * Stand-in for the Facebook Audience Network interstitial (audience-network-sdk is not served
 * here). No ad server exists, so a load never fills: isAdLoaded() stays false.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
