/*
 * Robolectric tests for media messages. They cover how conversation rows open a matching file or
 * fall back to GalleryActivity, how VideoImgLogic picks an image by minute, how voice rows drive
 * the OpusPlayer singleton, and what the gallery tabs list. Files are made with media() under
 * external storage with chosen modification times, and rows are matched to files by the minute of
 * the message time. GalleryActivity.tab_pos is a static field that row taps set and a gallery
 * launch reads. Tests therefore set it before launch() and read it after a tap.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.GalleryActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics.VideoImgLogic;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.oply.opuslib.OpusPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaTest extends RobolectricSupport {

    private static final long WHEN = 1767270420000L;
    /**
     * Folder prefix relative to the external storage root. Every media subfolder below hangs from
     * it.
     */
    private static final String MEDIA = "WhatsApp/Media/";

    /**
     * Set by conversation() and read by tap(), so tap() must only be called after conversation().
     */
    private MessageSearchingActivity chat;

    private ListView conversation() {
        // Each call launches a new activity and replaces the field. Taps then report intents
        // started by that newest instance.
        chat = launch(MessageSearchingActivity.class);
        return (ListView) chat.findViewById(R.id.lv_chating);
    }

    private Intent tap(ListView list, int position) {
        // Builds a new row through the adapter, since no view is recycled, and clicks its message
        // text. It returns the next started intent, or null if nothing was started.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.chat_company_reply_text).performClick();
        return nextStarted(chat);
    }

    private int voiceIcon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Returns the resource id that the voice icon's background was created from. Since the row
        // is rebuilt each time, the result reflects the adapter's current state rather than an
        // earlier clicked view.
        return shadowOf(row.findViewById(R.id.iv_voice).getBackground()).getCreatedFromResId();
    }

    @Test
    public void photoRowOpensTheFileOfItsMinute() throws Exception {
        // WHEN falls on a whole minute, because its millisecond value divides evenly by 60000. A
        // file 20 seconds later therefore shares the message's minute.
        File photo = media(MEDIA + "WhatsApp Images/IMG-1.jpg", WHEN + 20000);
        receive("Ann", "\uD83D\uDCF7 Photo", WHEN);

        Intent view = tap(conversation(), 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(Uri.fromFile(photo), view.getData());
    }

    /**
     * The photo file shares row 0's minute. The video row has no file because its folder exists
     * but is empty, so it falls back to the gallery instead of failing.
     */
    @Test
    public void rowWithoutAFileOpensTheGalleryOnItsTab() throws Exception {
        media(MEDIA + "WhatsApp Images/IMG-1.jpg", WHEN);
        receive("Ann", "\uD83D\uDCF7 Photo", WHEN);
        receive("Ann", "\uD83C\uDFA5 Video", WHEN + 120000);
        new File(android.os.Environment.getExternalStorageDirectory(), MEDIA + "WhatsApp Video").mkdirs();
        ListView list = conversation();
        // Row 0 is rendered before row 1 is tapped. The last assertion then shows that row 0 still
        // opens its photo, so handling one row must not change another row's result.
        list.getAdapter().getView(0, null, list);

        Intent gallery = tap(list, 1);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The video row opens the gallery on tab 1.
        assertEquals(1, GalleryActivity.tab_pos);
        assertEquals(Intent.ACTION_VIEW, tap(list, 0).getAction());
    }

    /**
     * With no media folders at all, rows 0 to 3 (photo, video, audio, voice) each open the gallery
     * on the tab equal to their position.
     */
    @Test
    public void rowsOpenTheGalleryWhenTheMediaFoldersAreMissing() throws Exception {
        receive("Ann", "\uD83D\uDCF7 Photo", WHEN);
        receive("Ann", "\uD83C\uDFA5 Video", WHEN + 60000);
        receive("Ann", "\uD83C\uDFB5 Audio", WHEN + 120000);
        receive("Ann", "\uD83C\uDFA4 Voice message", WHEN + 180000);
        ListView list = conversation();

        for (int position = 0; position < 4; position++) {
            assertEquals(GalleryActivity.class.getName(), tap(list, position).getComponent().getClassName());
            assertEquals(position, GalleryActivity.tab_pos);
        }
        // A voice-notes folder holding only .nomedia still counts as having no match, so the voice
        // row keeps opening the gallery.
        media(MEDIA + "WhatsApp Voice Notes/.nomedia", WHEN);
        assertEquals(GalleryActivity.class.getName(), tap(list, 3).getComponent().getClassName());
    }

    @Test
    public void fileMatchesOnlyWithinTheMessagesMinute() throws Exception {
        File sameMinute = media(MEDIA + "WhatsApp Images/IMG-1.jpg", WHEN + 59000);
        media(MEDIA + "WhatsApp Images/IMG-2.jpg", WHEN + 60000);
        // The pattern stops at minutes, so two times match when only their seconds differ.
        // WHEN+59000 formats like WHEN, while WHEN+60000 gives the next minute.
        SimpleDateFormat minute = new SimpleDateFormat("dd MM yyyy, HH:mm");
        VideoImgLogic logic = new VideoImgLogic();

        // getImages reads the static tag_date_photo minute string. It returns the absolute path of
        // the image whose modification time formats to that minute, otherwise "". For the tag of
        // WHEN+120000, neither IMG-1 (+59000) nor IMG-2 (+60000) matches, so "" is returned.
        UniConstantScrollz.tag_date_photo = minute.format(new Date(WHEN));
        assertEquals(sameMinute.getAbsolutePath(), logic.getImages(app));
        UniConstantScrollz.tag_date_photo = minute.format(new Date(WHEN + 120000));
        assertEquals("", logic.getImages(app));
    }

    @Test
    public void voiceRowsPlayOneAtATimeAndStopOnASecondTap() throws Exception {
        // OpusPlayer is a process-wide singleton, so any playback left from another test is
        // stopped first.
        OpusPlayer.getInstance().stop();
        // Voice notes sit one folder deeper than the other media. Each note is modified one second
        // after its message, inside the same minute.
        media(MEDIA + "WhatsApp Voice Notes/202601/PTT-1.opus", WHEN + 1000);
        media(MEDIA + "WhatsApp Voice Notes/202601/PTT-2.opus", WHEN + 61000);
        receive("Ann", "\uD83C\uDFA4 Voice message", WHEN);
        receive("Ann", "\uD83C\uDFA4 Voice note", WHEN + 60000);
        ListView list = conversation();

        // Tap row 0 and it plays with a pause icon. Tap row 1 and playback switches to it while
        // row 0 reverts to play. Tap row 1 again and playback stops.
        tap(list, 0);
        assertTrue(OpusPlayer.getInstance().isWorking());
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, voiceIcon(list, 0));
        tap(list, 1);
        assertTrue(OpusPlayer.getInstance().isWorking());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, voiceIcon(list, 0));
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, voiceIcon(list, 1));
        tap(list, 1);
        assertFalse(OpusPlayer.getInstance().isWorking());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, voiceIcon(list, 1));
    }

    /**
     * The video tab holds two mp4 files, a .nomedia file (the newest) and a Sent subfolder. The
     * grid counts 2, so hidden files and directories are left out, and position 0 must be the
     * newer video.
     */
    @Test
    public void galleryListsNewestFirstAndOpensAFile() throws Exception {
        media(MEDIA + "WhatsApp Images/IMG-1.jpg", WHEN);
        File older = media(MEDIA + "WhatsApp Video/VID-1.mp4", WHEN);
        File newer = media(MEDIA + "WhatsApp Video/VID-2.mp4", WHEN + 60000);
        media(MEDIA + "WhatsApp Video/.nomedia", WHEN + 120000);
        new File(older.getParentFile(), "Sent").mkdir();
        GalleryActivity.tab_pos = 1;
        GalleryActivity gallery = launch(GalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gv_videos);

        assertEquals(2, grid.getAdapter().getCount());
        // 100 dp converted to pixels, for example 100 px at density 1.0 or 200 px at density 2.0.
        int cell = (int) (100 * gallery.getResources().getDisplayMetrics().density);
        assertTrue(grid.getChildAt(0).getHeight() >= cell);
        assertTrue(((GridView) gallery.findViewById(R.id.gv_folder)).getChildAt(0).getHeight() >= cell);
        grid.performItemClick(null, 0, 0);
        // Clicking a video cell starts a view intent typed video/mp4 with a file Uri of that
        // cell's file.
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals("video/mp4", view.getType());
        assertEquals(Uri.fromFile(newer), view.getData());
        grid.performItemClick(null, 1, 1);
        assertEquals(Uri.fromFile(older), shadowOf(gallery).getNextStartedActivity().getData());
    }

    /**
     * The audio folder exists but is empty, and the voice-notes folder holds only an empty
     * subfolder. The two tabs must show different hints.
     */
    @Test
    public void emptyFoldersShowTheirHints() throws Exception {
        new File(android.os.Environment.getExternalStorageDirectory(), MEDIA + "WhatsApp Audio").mkdirs();
        new File(android.os.Environment.getExternalStorageDirectory(), MEDIA + "WhatsApp Voice Notes/202601").mkdirs();
        GalleryActivity.tab_pos = 3;
        GalleryActivity gallery = launch(GalleryActivity.class);

        assertEquals("Enable Whatsapp auto download.",
                ((TextView) gallery.findViewById(R.id.txt_waiting_voice)).getText().toString());
        assertEquals("No Audio Received ...",
                ((TextView) gallery.findViewById(R.id.txt_waiting_aud)).getText().toString());
    }

    @Test
    public void missingFoldersListNothingAndShowTheHint() throws Exception {
        // Only the voice-notes folder exists, holding just .nomedia, and the video folder is
        // missing. Tab 1's three lists and tab 3's voice list must each be empty, with the
        // auto-download hint shown.
        media(MEDIA + "WhatsApp Voice Notes/.nomedia", WHEN);
        for (int tab : new int[]{1, 3}) {
            GalleryActivity.tab_pos = tab;
            GalleryActivity gallery = launch(GalleryActivity.class);
            int[] lists = tab == 1 ? new int[]{R.id.gv_folder, R.id.gv_videos, R.id.lv_audio} : new int[]{R.id.lv_voice};
            for (int id : lists) {
                assertEquals(0, ((AdapterView<?>) gallery.findViewById(id)).getAdapter().getCount());
            }
            int hint = tab == 1 ? R.id.txt_waiting_video : R.id.txt_waiting_voice;
            assertEquals("Enable Whatsapp auto download.", ((TextView) gallery.findViewById(hint)).getText().toString());
        }
    }
}
