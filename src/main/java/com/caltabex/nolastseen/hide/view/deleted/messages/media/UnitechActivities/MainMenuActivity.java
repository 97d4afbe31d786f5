/*
 * Main screen: a ViewPager with the Chats, Contacts, Saved Images and Saved Videos pages. The
 * instance last created is kept in a static field for the fragments and the search screen.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.ChatFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.ContactFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader.DownloadFragmentImgStatus;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader.DownloadedVideosFragments;

public class MainMenuActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so getMainActivity_obj returns the instance created most recently, or
     * null if no onCreate has run yet.
     */
    static MainMenuActivity mainActivity_obj;
    ViewPager viewPager;

    public static MainMenuActivity getMainActivity_obj() {
        return mainActivity_obj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // Stored after setContentView and before the adapter is attached, so fragments that the
        // pager creates from here on can already reach this activity through getMainActivity_obj.
        mainActivity_obj = this;

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // All four pages are kept alive.
        viewPager.setOffscreenPageLimit(3);
        // The fragment array and the title array are paired by index. Their order here fixes the
        // tab positions 0 to 3, which is the order the pager shows them in.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{ChatFragment.newInstance(0), ContactFragment.newInstance(1),
                        DownloadFragmentImgStatus.StatusImagesViewFragment(),
                        DownloadedVideosFragments.newInstance()},
                new String[]{"Chats", "Contacts", "Saved Images", "Saved Videos"}));
    }

    /**
     * Fixed list of titled pages, shared with GalleryActivity.
     */
    static class PagesAdapter extends FragmentPagerAdapter {
        /**
         * Read in parallel with titles. getCount counts only pages, so titles must have at least
         * as many entries, or getPageTitle fails for the extra positions.
         */
        Fragment[] pages;
        String[] titles;

        PagesAdapter(FragmentManager fm, Fragment[] pages, String[] titles) {
            super(fm);
            this.pages = pages;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks getItem only for a position whose fragment is not already
            // held by the FragmentManager. Each prebuilt instance is handed over at that point and
            // reused from then on.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
