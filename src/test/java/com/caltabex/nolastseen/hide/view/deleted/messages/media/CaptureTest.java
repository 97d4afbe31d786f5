/*
 * Checks what the app keeps from WhatsApp notifications. receive and post feed a notification in,
 * and each test reads back the mainDataBase rows, the notification the app raises, its stored
 * title preference and the "Msg" local broadcasts. sent reads a conversation's full history.
 * latest reads the newest-message rows: a second message from Ann replaces her row there instead
 * of adding one, and it raises getNewIsRead from "1" to "2". Repeats, other apps, bundled
 * notifications and group messages each have a test.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.MessageModelUnitech;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaptureTest extends RobolectricSupport {

    /**
     * The same string goes in as both number and name, because these conversations are stored with
     * both equal, as the "Ann"/"Ann" checks below confirm.
     */
    private List<MessageModelUnitech> sent(String name) {
        return new mainDataBase(app).get_SendingSmsData(name, name);
    }

    private List<MessageModelUnitech> latest() {
        return new mainDataBase(app).get_NewSmsData();
    }

    @Test
    public void whatsappMessageIsStoredNotifiedAndBroadcast() {
        // Registered before receive, so the broadcast sent while the message is handled is caught.
        // Only the action "Msg" is listened for.
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("Msg"));
        // A fixed millisecond time, so the expected time and date strings can be formatted from
        // the same value the notification carries.
        long when = 1767225600000L;

        receive("Ann", "hi", when);

        List<MessageModelUnitech> rows = sent("Ann");
        assertEquals(1, rows.size());
        MessageModelUnitech row = rows.get(0);
        assertEquals("hi", row.getSending_text());
        assertEquals("Ann", row.getSending_number());
        assertEquals("Ann", row.getSending_name());
        assertEquals("i", row.getSending_inout());
        // Time and date are stored as text, "yyyy MM dd, HH:mm:ss" and "yyyy MM dd", formatted in
        // the default time zone just as this check formats them.
        assertEquals(new SimpleDateFormat("yyyy MM dd, HH:mm:ss").format(new Date(when)), row.getSending_time());
        assertEquals(new SimpleDateFormat("yyyy MM dd").format(new Date(when)), row.getSending_date());
        assertEquals("1", latest().get(0).getNewIsRead());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ann", shown.extras.getString(Notification.EXTRA_TITLE));
        // The channel on the posted notification must be registered with the manager, so the app
        // created the channel before notifying.
        assertEquals(shown.getChannelId(), manager.getNotificationChannel(shown.getChannelId()).getId());
        // The tap target is read from the PendingIntent's saved intent through the shadow: it
        // opens MessageSearchingActivity.
        assertEquals(MessageSearchingActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Ann", new UnitechShardPrefference(app).getNoti_title());
        assertEquals(1, broadcasts.size());

        // Sixty thousand milliseconds later, Ann's history grows to 2 rows. The newest-message
        // table stays at 1 row with the new text and count "2", and a second broadcast arrives.
        receive("Ann", "are you there?", when + 60000);
        assertEquals(2, sent("Ann").size());
        assertEquals(1, latest().size());
        assertEquals("2", latest().get(0).getNewIsRead());
        assertEquals("are you there?", latest().get(0).getSending_text());
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void repeatsAndOtherAppsAreNotStored() {
        // The same sender and text arrive at 1000 and at 2000 yet leave 1 row, so a different time
        // alone does not make a new message.
        receive("Ann", "hi", 1000);
        receive("Ann", "hi", 2000);
        // A notification from a package other than com.whatsapp stores nothing, even with a title,
        // text and big-text style.
        post("com.example.chat", new Notification.Builder(app, "msg").setContentTitle("Bob")
                .setContentText("yo").setStyle(new Notification.BigTextStyle().bigText("yo")).build());

        assertEquals(1, sent("Ann").size());
        assertEquals(0, sent("Bob").size());
        assertEquals(1, latest().size());
    }

    @Test
    public void bundledNotificationStoresItsLastLine() {
        // A bundle titled "WhatsApp" with InboxStyle lines "Name: text" stores only its last line.
        // The line goes under the name before the colon, with the prefix removed, so "Ann: hi
        // there" becomes "hi there" for Ann and Bob gets nothing.
        post("com.whatsapp", new Notification.Builder(app, "msg").setContentTitle("WhatsApp")
                .setStyle(new Notification.InboxStyle().addLine("Bob: yo").addLine("Ann: hi there"))
                .setWhen(1000).build());

        assertEquals(0, sent("Bob").size());
        List<MessageModelUnitech> rows = sent("Ann");
        assertEquals(1, rows.size());
        assertEquals("hi there", rows.get(0).getSending_text());
    }

    @Test
    public void groupMessagesAreStoredUnderTheGroup() {
        // A title of the form "Ann @ Team" is stored under the group "Team" with the text "Ann :
        // hi", so Ann gets no conversation of her own.
        receive("Ann @ Team", "hi", 1000);
        // This group bundle ends in "Bob: yo". Together with the earlier message the group has 2
        // rows, so "Ann: hi" in the bundle is not stored a second time.
        post("com.whatsapp", new Notification.Builder(app, "msg").setContentTitle("Team")
                .setTicker("Bob @ Team")
                .setStyle(new Notification.InboxStyle().addLine("Ann: hi").addLine("Bob: yo"))
                .setWhen(2000).build());

        List<MessageModelUnitech> rows = sent("Team");
        assertEquals(2, rows.size());
        assertEquals("Ann : hi", rows.get(0).getSending_text());
        assertEquals("Bob : yo", rows.get(1).getSending_text());
        assertTrue(sent("Ann").isEmpty());
    }

    @Test
    public void groupBundleLineWithoutASenderTakesTheTickersSender() {
        // Of this bundle only "Bob : yo" is stored. "Ann: hi" and the senderless "2 new messages"
        // before it add no rows, as the count of 2 below shows.
        post("com.whatsapp", new Notification.Builder(app, "msg").setContentTitle("Team")
                .setTicker("Bob @ Team")
                .setStyle(new Notification.InboxStyle().addLine("Ann: hi").addLine("2 new messages").addLine("Bob: yo"))
                .setWhen(1000).build());
        // The last line "see you" has no "Name:" prefix, so the sender is taken from the ticker
        // "Cara @ Team", giving "Cara : see you".
        post("com.whatsapp", new Notification.Builder(app, "msg").setContentTitle("Team")
                .setTicker("Cara @ Team")
                .setStyle(new Notification.InboxStyle().addLine("Bob: yo").addLine("see you"))
                .setWhen(2000).build());

        List<MessageModelUnitech> rows = sent("Team");
        assertEquals(2, rows.size());
        assertEquals("Bob : yo", rows.get(0).getSending_text());
        assertEquals("Cara : see you", rows.get(1).getSending_text());
    }
}
