/*
 * Base class for the app's Robolectric tests. Before each test it clears a static fragment
 * reference, makes AsyncTask work run inline, mounts external storage and creates the notification
 * listener service. Helpers build on that state: post() and receive() feed notifications to the
 * service, launch() starts an activity and drains the main looper, nextStarted() takes started
 * intents, media() creates timestamped files and find() searches a view tree. JUnit runs this
 * @Before before any subclass test, so every helper can assume that state.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.ChatFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechNotiService.NotiListnerService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the app's Robolectric tests: AsyncTasks run in order, storage is mounted. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricSupport {

    /**
     * The application context, fetched anew for each test.
     */
    protected Context app;
    /**
     * Created for each test by setupService. post() calls it directly instead of going through the
     * system.
     */
    protected NotiListnerService service;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its last fragment in a static field; a test must not see the previous one.
        ChatFragment.chatFragment_obj = null;
        // Runs each task on the calling thread. Background work completes before the call returns,
        // and idle() then runs any results posted back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Reports storage as mounted so code that checks the storage state before reading files
        // proceeds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service = Robolectric.setupService(NotiListnerService.class);
    }

    protected static void idle() {
        // Runs the tasks currently due on the paused main looper. Delayed posts wait until a test
        // advances the clock, as the loading-screen test does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a notification to the listener service as the system does. */
    protected void post(String packageName, Notification notification) {
        // Every post uses id 1 and a null tag. Its post time is the notification's when value, so
        // stored messages carry the time the test chose.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, notification.when));
        idle();
    }

    /** A WhatsApp message notification with big text, as WhatsApp posts for one message. */
    protected void receive(String title, String text, long when) {
        // Builds a notification on channel "msg" with the title as sender, and the same text as
        // content and big text.
        post("com.whatsapp", new Notification.Builder(app, "msg").setContentTitle(title)
                .setContentText(text).setWhen(when)
                .setStyle(new Notification.BigTextStyle().bigText(text)).build());
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        // setup() drives the activity through create, start, resume and visible. idle() then runs
        // work posted during those steps.
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes and returns the oldest intent not yet taken, or null when none is
        // left. Two calls in a row therefore see different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Creates a file under external storage with the given last-modified time. */
    protected static File media(String path, long modified) throws IOException {
        // Parent folders are created as needed. The assertion fails if the file already exists, so
        // creating the same path twice in one test fails.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
