/*
 * Robolectric tests for the saved-status pages of MainMenuActivity. The image page lists jpg and
 * png files from ChatApp/.Images, and the video page lists only mp4 files from ChatApp/.Videos,
 * newest first. Tapping an image opens DownloadPhotoMainActivity with the file path, and that
 * screen deletes the file only after a confirming answer. The helpers find a page's RecyclerView
 * among the menu's fragments and then a cell by adapter position.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader.DownloadFragmentImgStatus;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader.DownloadPhotoMainActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader.DownloadedVideosFragments;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SavedStatusTest extends RobolectricSupport {

    private static final long WHEN = 1767270420000L;

    private RecyclerView grid(MainMenuActivity main, Class<? extends Fragment> page) {
        // Returns the grid of the first attached fragment of the given class. It throws an
        // AssertionError naming the page if none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not on the main menu");
    }

    private View cell(RecyclerView grid, int position) {
        // Returns null until the position has been laid out, in which case the caller's
        // dereference throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void chooseDelete(DownloadPhotoMainActivity photo, int answer) {
        // Clicks the first shown Button inside the speed-dial view. The first item of the popup it
        // opens is taken as the delete action.
        find(photo.findViewById(R.id.fab_speed_dial_downloaded), Button.class).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem delete = menu.getMenu().getItem(0);
        // The item listener is called directly rather than clicking a rendered popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this image?", shadowOf(dialog).getMessage().toString());
        // The chosen dialog button is clicked, then the looper is drained so that any deletion and
        // finish have run.
        dialog.getButton(answer).performClick();
        idle();
    }

    @Test
    public void savedImageOpensAndIsDeletedAfterYes() throws Exception {
        // The mp4 is the newest file but is left out of the image page. The count is 2, and
        // position 0 is b.png.
        media("ChatApp/.Images/a.jpg", WHEN);
        File newest = media("ChatApp/.Images/b.png", WHEN + 60000);
        media("ChatApp/.Images/c.mp4", WHEN + 120000);
        MainMenuActivity main = launch(MainMenuActivity.class);
        RecyclerView grid = grid(main, DownloadFragmentImgStatus.class);
        assertEquals(2, grid.getAdapter().getItemCount());

        cell(grid, 0).performClick();
        Intent open = nextStarted(main);
        assertEquals(DownloadPhotoMainActivity.class.getName(), open.getComponent().getClassName());
        // The full path of the tapped file travels in the "StringIneed" extra.
        assertEquals(newest.getAbsolutePath(), open.getStringExtra("StringIneed"));

        DownloadPhotoMainActivity photo = launch(DownloadPhotoMainActivity.class, open);
        // The neutral button declines the delete: the file stays and the screen stays open. The
        // positive button deletes the file and finishes the screen.
        chooseDelete(photo, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(newest.exists());
        assertFalse(photo.isFinishing());
        chooseDelete(photo, DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        assertTrue(photo.isFinishing());
    }

    @Test
    public void savedVideosListOnlyMp4NewestFirst() throws Exception {
        media("ChatApp/.Videos/v1.mp4", WHEN);
        media("ChatApp/.Videos/v2.mp4", WHEN + 60000);
        // The .txt file is the newest but is not an mp4, so only two cells appear.
        media("ChatApp/.Videos/notes.txt", WHEN + 120000);
        RecyclerView grid = grid(launch(MainMenuActivity.class), DownloadedVideosFragments.class);

        assertEquals(2, grid.getAdapter().getItemCount());
        // Cell labels show the file name with a leading slash, newest first.
        assertEquals("/v2.mp4", ((TextView) cell(grid, 0).findViewById(R.id.tv_status_video_name)).getText().toString());
        assertEquals("/v1.mp4", ((TextView) cell(grid, 1).findViewById(R.id.tv_status_video_name)).getText().toString());
    }

    @Test
    public void rebuiltPagesDoNotRepeatTheirFiles() throws Exception {
        media("ChatApp/.Images/a.jpg", WHEN);
        media("ChatApp/.Videos/v1.mp4", WHEN);
        MainMenuActivity main = launch(MainMenuActivity.class);
        // Detaching and reattaching each page rebuilds its view. Each list must then still hold
        // one file, so a rebuild must refill the list rather than append to it.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }

        assertEquals(1, grid(main, DownloadFragmentImgStatus.class).getAdapter().getItemCount());
        assertEquals(1, grid(main, DownloadedVideosFragments.class).getAdapter().getItemCount());
    }

    @Test
    public void missingVideoFolderShowsTheEmptyText() {
        // With no ChatApp/.Videos folder, the most recent toast must be the missing-file message.
        // The video grid is then hidden and its empty text shown.
        MainMenuActivity main = launch(MainMenuActivity.class);
        RecyclerView grid = grid(main, DownloadedVideosFragments.class);
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_video_txt2).getVisibility());
    }
}
