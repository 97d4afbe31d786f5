/*
 * Manages one interstitial ad held in a static field that all instances share.
 * loadInterstitial creates the ad with the unit id from resources and starts loading it.
 * showInterstitial displays it only once it has loaded, and destroyInterstitial releases it and clears
 * the field.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter;

import android.content.Context;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.facebook.ads.InterstitialAd;

public class FaceAdsManager {
    public static InterstitialAd interstitialAd;

    public void loadInterstitial(Context context) {

        interstitialAd = new InterstitialAd(context,
                context.getString(R.string.facebook_interstitial_ad));
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        // Calling show before loading finishes does nothing; the request is not queued.
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

}
