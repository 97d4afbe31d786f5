/*
 * Manages one interstitial ad held in a static field that all instances share.
 * loadFbthemeInstertial creates the ad with the unit id from resources and starts loading it.
 * showFbAdstheme displays it only once it has loaded, and destroy_fbthemead releases it and clears
 * the field.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter;

import android.content.Context;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.facebook.ads.InterstitialAd;

public class FaceAdsManager {
    public static InterstitialAd facebook_stickeractivity;

    public void loadFbthemeInstertial(Context activity) {

        facebook_stickeractivity = new InterstitialAd(activity,
                activity.getString(R.string.facebook_interstitial_ad));
        facebook_stickeractivity.loadAd();
    }

    public void showFbAdstheme() {
        // Calling show before loading finishes does nothing; the request is not queued.
        if (facebook_stickeractivity != null) {
            if (facebook_stickeractivity.isAdLoaded()) {
                facebook_stickeractivity.show();
            }
        }
    }

    public void destroy_fbthemead() {
        if (facebook_stickeractivity != null) {
            facebook_stickeractivity.destroy();
            facebook_stickeractivity = null;
        }
    }

}
