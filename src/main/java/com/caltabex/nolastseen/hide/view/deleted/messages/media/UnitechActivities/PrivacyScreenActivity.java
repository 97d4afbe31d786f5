/*
 * Gates entry to LoadingActivity behind acceptance of the privacy terms. If the stored acceptance
 * flag is already true it forwards immediately. Otherwise it shows the bundled policy page in a
 * WebView and a checkbox whose state, mirrored into isChecked, restyles the start button.
 * getAllowed saves the flag through the inner SharedPrefs wrapper and forwards only when the box
 * is checked, else it shows a toast.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;

public class PrivacyScreenActivity extends Activity {

    SharedPrefs sharedPrefs_obj;
    boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);

        sharedPrefs_obj = new SharedPrefs(PrivacyScreenActivity.this);

        // finish does not end onCreate, so the views below are still set up after forwarding.
        if (sharedPrefs_obj.getFirstTerm()) {
            startActivity(new Intent(PrivacyScreenActivity.this, LoadingActivity.class));
            finish();
        }

        final Button btnStart = (Button) findViewById(R.id.btn_start);

        CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
        WebView wvPrivacy = (WebView) findViewById(R.id.wv_privacy);
        wvPrivacy.loadUrl("file:///android_asset/privacy_policy.html");
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener parameter shadows the field, so the field is written through the
                // qualified outer this.
                PrivacyScreenActivity.this.isChecked = isChecked;
                if (PrivacyScreenActivity.this.isChecked) {
                    btnStart.setBackgroundResource(R.drawable.dazounselected);
                    btnStart.setTextColor(Color.WHITE);
                } else {
                    btnStart.setBackgroundResource(R.drawable.dazo_unselected);
                    btnStart.setTextColor(Color.GREEN);
                }
            }
        });
    }

    /**
     * The acceptance flag is set to true only here, so a user who never checks the box sees this
     * screen on every launch.
     */
    public void getAllowed(View v) {

        if (isChecked) {
            sharedPrefs_obj.setFirstTerm(true);
            startActivity(new Intent(PrivacyScreenActivity.this, LoadingActivity.class));
            finish();
        } else {
            Toast.makeText(PrivacyScreenActivity.this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * One Editor is created per instance and reused for every write; commit stores each value
     * synchronously.
     */
    public class SharedPrefs {
        SharedPreferences prefs;
        Editor editor;

        public SharedPrefs(Context c) {
            prefs = c.getSharedPreferences("privacylink", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        public void setFirstTerm(boolean value) {
            editor.putBoolean("isprivacyview", value);
            editor.commit();

        }

        public boolean getFirstTerm() {

            // Returns false until setFirstTerm(true) has been stored, so the terms screen is shown
            // by default.
            return prefs.getBoolean("isprivacyview", false);

        }

    }

    public void termsClicked(View v) {

    }

    /**
     * Hands the policy address to whatever app handles ACTION_VIEW for it.
     */
    public void PrivacyRead(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://privacy-policy.example/"));
        startActivity(intent);

    }

}
