/*
 * WhatsApp media browser: Photos, Videos, Audio and Voice pages, opening on the page tab_pos
 * names (0 photo, 1 video, 2 audio, 3 voice).
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.AudiFilesFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.VideoFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.photoFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.voiceFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;

public class GalleryActivity extends AppCompatActivity {

    public static int tab_pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // Each opening allows one scroll to the remembered item, done by the page opened first.
        UniConstantScrollz.isScrolled = false;

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainMenuActivity.PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{photoFragment.newInstance(0), VideoFragment.newInstance(1),
                        AudiFilesFragment.newInstance(2), voiceFragment.newInstance(3)},
                new String[]{"Photos", "Videos", "Audio", "Voice"}));
        viewPager.setCurrentItem(tab_pos);
    }
}
