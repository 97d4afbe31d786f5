/*
 * Robolectric tests for the conversation screen shown by MessageSearchingActivity. Messages enter
 * through receive() on the shared listener service, then the activity is launched and its message
 * list, info panel, reply button and back handling are checked. Robolectric gives each test a
 * fresh application, so stored messages, read flags and reply preferences carry over only between
 * launches inside one test. The info-panel and reply-choice tests rely on that carry-over.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConversationTest extends RobolectricSupport {

    /**
     * Fixed epoch-millisecond message time. Offsets of 60000 ms put a later message exactly one
     * minute after it.
     */
    private static final long WHEN = 1767270420000L;

    /**
     * Reads the text of the TextView with this id inside a list row. It fails with a cast error if
     * that view is not a TextView, and with a null dereference if the row lacks the id.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Registers one launcher activity for the com.whatsapp package with the shadow package
     * manager. The entry matches only an ACTION_MAIN plus CATEGORY_LAUNCHER intent limited to that
     * package. Without it, that query resolves nothing and the reply path starts no activity, as
     * withoutWhatsAppSendOpensNothing checks.
     */
    private void installWhatsApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), info);
    }

    @Test
    public void storedConversationIsShown() {
        // Two messages from the same sender one minute apart. The list is expected to hold both,
        // with the earlier one at position 0.
        receive("Ann", "hi", WHEN);
        receive("Ann", "see you", WHEN + 60000);
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);

        // The screen title is the sender name taken from the notification title.
        assertEquals("Ann", chat.getTitle().toString());
        // Once the stored messages are loaded, both the waiting label and the ad banner must be
        // gone.
        assertEquals(View.GONE, chat.findViewById(R.id.tv_wait).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.adView).getVisibility());
        ListView list = (ListView) chat.findViewById(R.id.lv_chating);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("hi", text(row, R.id.tv_smsText));
        // The expected date is formatted in the JVM default time zone with the same pattern the
        // row uses, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("dd MM yyyy").format(new Date(WHEN)), text(row, R.id.tv_date));
        // The time pattern follows the device's 24-hour setting. For example, a quarter past two
        // in the afternoon would read 14:15 in one mode and 2:15 PM in the other.
        String time = DateFormat.is24HourFormat(app) ? "HH:mm" : "h:mm a";
        assertEquals(new SimpleDateFormat(time).format(new Date(WHEN)), text(row, R.id.tv_smsTime));
    }

    @Test
    public void conversationIsMarkedReadOnOpenAndOnNewMessages() {
        receive("Ann", "hi", WHEN);
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        // Opening the conversation must set the stored read flag of the newest message record to
        // "0".
        assertEquals("0", new mainDataBase(app).get_NewSmsData().get(0).getNewIsRead());

        receive("Ann", "still there?", WHEN + 60000);
        // A message that arrives while the chat is open must also be stored with "0". It must
        // appear in the open list without a relaunch, which takes the count to 2.
        assertEquals("0", new mainDataBase(app).get_NewSmsData().get(0).getNewIsRead());
        assertEquals(2, ((ListView) chat.findViewById(R.id.lv_chating)).getAdapter().getCount());

        ListView chats = (ListView) launch(MainMenuActivity.class).findViewById(R.id.lv_converssation);
        View row = chats.getAdapter().getView(0, null, chats);
        // Because the conversation was read while open, the main menu's unread badge on its row
        // must be gone.
        assertEquals(View.GONE, row.findViewById(R.id.tvNotReaded).getVisibility());
    }

    @Test
    public void gotItHidesTheInfoPanelForGood() {
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rel_media_info).getVisibility());
        chat.findViewById(R.id.btn_gotit).performClick();
        // The click hides the panel at once. The second launch shows that the choice is also
        // persisted, not kept only in view state.
        assertEquals(View.GONE, chat.findViewById(R.id.rel_media_info).getVisibility());

        MessageSearchingActivity later = launch(MessageSearchingActivity.class);
        assertEquals(View.GONE, later.findViewById(R.id.rel_media_info).getVisibility());
    }

    @Test
    public void storedReplyChoiceDecidesBetweenDialogAndWhatsApp() {
        // The first Send opens a dialog whose option box starts unticked, and Cancel closes it
        // without starting anything. The second Send uses the dialog again: tapping the option row
        // swaps the box icon, and OK stores reply option 1 and starts the com.whatsapp launcher.
        // After that, Send skips the dialog entirely.
        installWhatsApp();
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        chat.findViewById(R.id.btn_SendSms).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.findViewById(R.id.btn_charge2);
        assertEquals(R.drawable.ic_check_box_outline_blank_black_24dp, shadowOf(box.getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.btn_charg_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(chat));

        chat.findViewById(R.id.btn_SendSms).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rel_charge2).performClick();
        assertEquals(R.drawable.ic_check_box_black_24dp,
                shadowOf(dialog.findViewById(R.id.btn_charge2).getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(1, new UnitechShardPrefference(app).getReplyOption());
        assertEquals("com.whatsapp", nextStarted(chat).getComponent().getPackageName());

        chat.findViewById(R.id.btn_SendSms).performClick();
        // assertSame proves that no newer dialog was created. Once option 1 is stored, the dialog
        // is bypassed.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("com.whatsapp", nextStarted(chat).getComponent().getPackageName());
    }

    @Test
    public void withoutWhatsAppSendOpensNothing() {
        // Option 1 is stored but no launcher for the package is registered. Send must start
        // nothing and must not finish the activity.
        new UnitechShardPrefference(app).setReplyOption(1);
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        chat.findViewById(R.id.btn_SendSms).performClick();
        assertNull(nextStarted(chat));
        assertFalse(chat.isFinishing());
    }

    @Test
    public void backReturnsToTheMainMenu() {
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        chat.onBackPressed();
        // Back must explicitly start MainMenuActivity and finish the chat, rather than only
        // popping it.
        assertEquals(MainMenuActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }
}
