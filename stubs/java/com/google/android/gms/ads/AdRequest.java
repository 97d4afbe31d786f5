/*
 * Stand-in for the AdMob ad request (play-services-ads is not served here); it carries nothing,
 * since the stand-in ad views never fill.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
