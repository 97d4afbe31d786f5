/*
 * Checks the Chats page of MainMenuActivity. Messages are fed in with receive before the activity
 * launches, and rows of lv_converssation are read by building views straight from its adapter.
 * Long presses, dialog answers and menu items are driven by hand, with idle after each so that
 * posted work and background tasks finish before the checks. stored adds a name's history rows to
 * its newest-message rows, so a deleted conversation counts 0 and an untouched one with a single
 * message counts 2.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatsTest extends RobolectricSupport {

    private MainMenuActivity main;
    private ListView list;

    /**
     * Launched after the messages are received, so the page lists conversations that already
     * exist.
     */
    private void openChats() {
        main = launch(MainMenuActivity.class);
        list = (ListView) main.findViewById(R.id.lv_converssation);
    }

    private String text(int position, int id) {
        // A null convertView makes the adapter inflate a fresh row for this position, so the text
        // comes from its data without any layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void answer(int button) {
        // The most recent dialog Robolectric recorded, which is the one the preceding long press
        // or menu item opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    private void longPress(int position) {
        // The listener is called directly with a null view, and the position is also passed as the
        // row id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    private int stored(String name) {
        mainDataBase db = new mainDataBase(app);
        // For Bob after Ann's delete: 1 history row + 1 newest row = 2. For a deleted name both
        // parts are 0.
        int latest = 0;
        for (int i = 0; i < db.get_NewSmsData().size(); i++) {
            latest += db.get_NewSmsData().get(i).getSending_number().equals(name) ? 1 : 0;
        }
        return db.get_SendingSmsData(name, name).size() + latest;
    }

    @Test
    public void conversationsAreListedAndOneOpens() {
        receive("Ann", "hi", 1000);
        receive("Bob", "yo", 2000);
        openChats();

        // Newest first: Bob at 2000 is above Ann at 1000. tvNotReaded shows the unread count "1"
        // and tv_fstname shows the first letter "B".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bob", text(0, R.id.nombre));
        assertEquals("yo", text(0, R.id.texto));
        assertEquals("1", text(0, R.id.tvNotReaded));
        assertEquals("B", text(0, R.id.tv_fstname));
        assertEquals("Ann", text(1, R.id.nombre));

        // Tapping Ann's row at position 1 records the start of MessageSearchingActivity and
        // finishes main. The chat is then launched by hand, because the recorded intent is not
        // run, and it shows Ann's single "hi".
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(MessageSearchingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.lv_chating);
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("hi", ((TextView) row.findViewById(R.id.tv_smsText)).getText().toString());
    }

    @Test
    public void newestFirstWithAnAdRowAtThree() {
        String[] names = {"Ann", "Bob", "Cara", "Dan", "Eve"};
        for (int i = 0; i < names.length; i++) {
            // Times 60000 ms apart (1000, 61000, … 241000), so Eve is newest and Ann oldest.
            receive(names[i], "hello " + names[i], 1000 + i * 60000L);
        }
        openChats();

        ListAdapter adapter = list.getAdapter();
        // Five conversations plus one ad row at position 3 gives 6 rows.
        assertEquals(6, adapter.getCount());
        assertEquals("Eve", text(0, R.id.nombre));
        assertEquals("Dan", text(1, R.id.nombre));
        assertEquals("Cara", text(2, R.id.nombre));
        // Position 3 is the ad slot. Its view type is 0, it returns the same item as position 4
        // because it holds no conversation of its own, and its rel_ad stays GONE here.
        assertEquals(0, adapter.getItemViewType(3));
        assertSame(adapter.getItem(3), adapter.getItem(4));
        assertEquals(View.GONE, adapter.getView(3, null, list).findViewById(R.id.rel_ad).getVisibility());
        // Rows after the slot are shifted down by one: Bob is at 4 and Ann at 5.
        assertEquals("Bob", text(4, R.id.nombre));
        assertEquals("Ann", text(5, R.id.nombre));
    }

    @Test
    public void longPressDeletesOnlyAfterYes() {
        receive("Ann", "hi", 1000);
        receive("Bob", "yo", 2000);
        openChats();

        // Position 1 is Ann, the older conversation. Answering No leaves both rows in place.
        longPress(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());

        longPress(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes removes both Ann's history and her newest row, while Bob keeps his 2.
        assertEquals("AdpMainConversation Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, stored("Ann"));
        assertEquals(2, stored("Bob"));
    }

    @Test
    public void aMessageDuringADeleteLeavesTheOtherConversations() {
        receive("Ann", "hi", 1000);
        receive("Bob", "yo", 2000);
        openChats();
        final List<Runnable> pending = new ArrayList<>();
        // Background tasks are queued instead of run, so a message can arrive after the delete is
        // confirmed but before its work runs.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                pending.add(command);
            }
        });

        longPress(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Cara arrives while Ann's delete is still queued. Running the delete afterwards removes
        // only Ann, and Bob and Cara keep 2 each.
        receive("Cara", "new", 3000);
        pending.get(0).run();
        idle();
        assertEquals(0, stored("Ann"));
        assertEquals(2, stored("Bob"));
        assertEquals(2, stored("Cara"));
    }

    @Test
    public void clearAllThenNewMessagesStillRefreshAndDelete() {
        receive("Ann", "hi", 1000);
        openChats();
        // Clear-all from the options menu empties the list after Yes and shows the waiting text.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Waiting For New Message...",
                ((TextView) main.findViewById(R.id.txt_waiting)).getText().toString());
        // A second clear with nothing stored gives a toast and no dialog, so nothing is answered.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_delete));
        assertEquals(" Already All AdpMainConversation Cleared ", ShadowToast.getTextOfLatestToast());

        // After a clear, a new message still refreshes the list to 1 row, and the manager lists no
        // notifications.
        receive("Cara", "back again", 2000);
        assertEquals(1, list.getAdapter().getCount());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // Long-press delete still works on the refreshed list and removes every row stored for
        // Cara.
        longPress(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, stored("Cara"));
    }
}
