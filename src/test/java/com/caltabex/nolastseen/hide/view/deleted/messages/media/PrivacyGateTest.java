/*
 * Robolectric tests for the entry gate. The app's launcher activity, resolved from the manifest,
 * must be a PrivacyScreenActivity that loads the bundled policy page and refuses Start until the
 * box is ticked. Starting leads to LoadingActivity, which after a delay opens MainMenuActivity
 * with its four pages. Acceptance is stored, so a later launch of the gate forwards straight to
 * LoadingActivity.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.LoadingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.PrivacyScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyGateTest extends RobolectricSupport {

    /**
     * Asks the package manager for this app's launcher activity and takes the first match. It
     * loads that class by name and launches it with the same intent. It throws if no activity
     * matches or if the class is not a PrivacyScreenActivity.
     */
    private PrivacyScreenActivity launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return launch(Class.forName(info.activityInfo.name).asSubclass(PrivacyScreenActivity.class), main);
    }

    @Test
    public void acceptingTheTermsLeadsThroughLoadingToTheMainMenu() throws Exception {
        PrivacyScreenActivity privacy = launcher();
        WebView policy = (WebView) privacy.findViewById(R.id.wv_privacy);
        // The policy is loaded from the app's bundled assets, not from the network.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy).getLastLoadedUrl());

        CheckBox box = (CheckBox) privacy.findViewById(R.id.checkbox);
        Button start = (Button) privacy.findViewById(R.id.btn_start);
        // The first click ticks the box and gives Start the dazounselected background with white
        // text. The second unticks it, giving dazo_unselected with green text. The third ticks it
        // again before Start is pressed.
        box.performClick();
        assertEquals(R.drawable.dazounselected, shadowOf(start.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, start.getCurrentTextColor());
        box.performClick();
        assertEquals(R.drawable.dazo_unselected, shadowOf(start.getBackground()).getCreatedFromResId());
        assertEquals(Color.GREEN, start.getCurrentTextColor());
        box.performClick();
        start.performClick();

        Intent next = nextStarted(privacy);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(privacy.isFinishing());

        LoadingActivity loading = launch(LoadingActivity.class, next);
        // launch() has already run tasks that are due, so the menu must not start before time
        // passes. After idling the looper for three seconds, the delayed start must have run and
        // the loading screen must be finishing.
        assertNull(nextStarted(loading));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent menu = nextStarted(loading);
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        MainMenuActivity main = launch(MainMenuActivity.class, menu);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager must hold exactly these four pages, titled in this order.
        String[] titles = {"Chats", "Contacts", "Saved Images", "Saved Videos"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
    }

    @Test
    public void startWithoutTheBoxTickedStaysWithAToast() throws Exception {
        PrivacyScreenActivity privacy = launcher();
        // Start with the box unticked only shows a toast. It starts nothing and leaves the gate
        // open.
        privacy.findViewById(R.id.btn_start).performClick();
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(privacy));
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void storedAcceptanceSkipsTheGate() throws Exception {
        Activity first = launcher();
        ((CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        first.findViewById(R.id.btn_start).performClick();

        PrivacyScreenActivity later = launcher();
        // The second launch forwards immediately and finishes, which proves the acceptance was
        // persisted.
        assertEquals(LoadingActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void policyLinkOpensTheBrowser() throws Exception {
        PrivacyScreenActivity privacy = launcher();
        // the policy link is the text just above the accept box
        ViewGroup screen = (ViewGroup) privacy.findViewById(R.id.checkbox).getParent();
        // Index minus one picks the preceding sibling. If the checkbox were the first child,
        // getChildAt would return null and the click would throw.
        screen.getChildAt(screen.indexOfChild(privacy.findViewById(R.id.checkbox)) - 1).performClick();
        Intent browse = nextStarted(privacy);
        // The link opens an ACTION_VIEW intent carrying the policy's web address, for a browser to
        // handle.
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://privacy-policy.example/"), browse.getData());
    }
}
