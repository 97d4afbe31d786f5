package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.bumptech.glide.Glide;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.File;

/**
 * Shows one saved image by its file path and offers to delete it.
 */
public class DownloadPhotoMainActivity extends AppCompatActivity {
    String url;
    Bundle extras;
    String filePath;
    private String TAG = "SinglePhotoTest";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_photo_item);

        // The path arrives under "StringIneed". Without extras, url stays null and no image is
        // loaded.
        extras = getIntent().getExtras();
        ImageView imageView = (ImageView) findViewById(R.id.imageDownload);
        FabSpeedDial fabSpeedDial = (FabSpeedDial) findViewById(R.id.fab_speed_dial_downloaded);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Matches the menu item by its title text, so the menu entry must read exactly
                // "Delete".
                if (menuItem.getTitle().equals("Delete")) {

                    yesOrNoDialog();
                }
                return false;
            }
        });


        if (extras == null) {
            url = null;

        } else {
            url = extras.getString("StringIneed");
            Log.d("TeestingURL", "onCreate:   "+url);

            // Loads a tenth-size thumbnail first, then the center-cropped image. On failure the
            // fallback drawable is shown.
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .centerCrop()
                    .error(R.drawable.user)
                    .into(imageView);

        }
    }

    void yesOrNoDialog() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:


                        // Deletes first, then closes the screen, so the removed file is never
                        // shown again; a file that could not be deleted stays on screen.
                        if (deleteFiles(url)) {
                            finish();
                        } else {
                            Toast.makeText(DownloadPhotoMainActivity.this, "Could not delete this image", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    // Cancel is registered as the neutral button, so only this case matches it and
                    // it does nothing.
                    case DialogInterface.BUTTON_NEUTRAL:
                        //Cancel button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(DownloadPhotoMainActivity.this);
        builder.setMessage("Do you want to delete this image?").setPositiveButton("Yes", dialogClickListener)
                .setNeutralButton("Cancel", dialogClickListener).show();

    }
    private boolean deleteFiles(String path) {
        try {
            File file = new File(path);
            // Reports whether the file is gone; exceptions are logged and count as a failure.
            return file.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
