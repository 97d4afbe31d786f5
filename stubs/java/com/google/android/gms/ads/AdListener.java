/*
 * Stand-in for the AdMob ad listener (play-services-ads is not served here): the callbacks the
 * app overrides, empty by default.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
