/*
 * Shown once the privacy terms are accepted: starts loading the interstitial, gives it a moment,
 * shows it if it has loaded, then opens MainMenuActivity and finishes.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.FaceAdsManager;

public class LoadingActivity extends AppCompatActivity {

    FaceAdsManager faceAdsManager_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        faceAdsManager_obj = new FaceAdsManager();
        faceAdsManager_obj.loadInterstitial(this);

        // showInterstitial shows nothing before the ad has loaded, so the loading screen waits first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                faceAdsManager_obj.showInterstitial();
                startActivity(new Intent(LoadingActivity.this, MainMenuActivity.class));
                finish();
            }
        }, 3000);
    }
}
