/*
 * Searches media folders on shared external storage for a file whose last-modified time, formatted
 * to the minute by tag_date, equals a stored tag in UniConstantScrollz (one tag per media kind),
 * and returns that file's absolute path. Video, image and audio folders are scanned directly,
 * while voice notes scan only the most recently modified subfolder. Entries starting with "." and
 * an entry named "Sent" are skipped. Each call starts from an empty path, so a call that finds
 * nothing returns "".
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoImgLogic {

    File file_voice, file_audio, file_video, file_imgs;
    String audDir = "WhatsApp Audio", voiceDir = "WhatsApp Voice Notes",
            imgDir = "WhatsApp Images", rootDir = "WhatsApp/Media",
            videoDir = "WhatsApp Video";
    String path = "";

    /**
     * When several files share the target minute, the last one listed wins, and listFiles does not
     * guarantee any order. If storage is not mounted, the method shows a toast and returns "".
     */
    public String getVideoFiles(Context context) {
        path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_video = new File(Environment.getExternalStorageDirectory(), rootDir + "/" +
                    videoDir + "/");


            File list[] = file_video.listFiles();


            for (int i = 0; list != null && i < list.length; i++) {
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        // The formatted strings are compared, so any file modified in the same
                        // minute as the tag matches; for example, 14:05:02 and 14:05:59 both give
                        // "14:05".
                        if (UniConstantScrollz.tag_date_video.equals(tag_date(list[i].getAbsolutePath()))) {
                            path = list[i].getAbsolutePath();
                        }
                    }


                }
                Log.i("iaamin ", "video list[i].getName() = " + list[i].getName());

            }


        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT)
                    .show();

        }

        return path;

    }

    /**
     * Image folder scan against tag_date_photo, following the same rules as getVideoFiles.
     */
    public String getImages(Context context) {
        path = "";
        if (Environment.getExternalStorageState().equals(Environment
                .MEDIA_MOUNTED)) {
            file_imgs = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + imgDir + "/"); ///storage/emulated/0/WhatsApp/Media/WhatsApp Images

            File list[] = file_imgs.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        if (UniConstantScrollz.tag_date_photo.equals(tag_date(list[i].getAbsolutePath()))) {
                            path = list[i].getAbsolutePath();
                        }
                    }

                }

                Log.i("iaamin ", "list[i].path = " + path);
            }

        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT)
                    .show();

        }

        return path;
    }

    /**
     * Formats a file's last-modified time as "dd MM yyyy, HH:mm" in the device time zone, dropping
     * seconds. A missing file reports 0 ms, which formats as the epoch in local time.
     */
    public String tag_date(String data) {
        String Format = "dd MM yyyy, HH:mm";

        // A new formatter is built on each call, using the default locale.
        SimpleDateFormat objSDF = new SimpleDateFormat(Format);

        objSDF.setTimeZone(TimeZone.getDefault());

        File objFile = new File(data);

        long lastModifiedTime = objFile.lastModified();
        return objSDF.format(lastModifiedTime);
    }

    /**
     * Voice scan against tag_date_voice, limited to the newest subfolder that getLatestFilefromDir
     * picks.
     */
    public String getVoice(Context context) {
        path = "";
        if (Environment.getExternalStorageState().equals(Environment
                .MEDIA_MOUNTED)) {

            file_voice = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + voiceDir + "/"); ///storage/emulated/0/WhatsApp/Media/WhatsApp Voice Notes

            // voice notes are stored in sub folders; scan the most recently modified one
            File file = getLatestFilefromDir(file_voice);
            File list[] = file == null ? null : file.listFiles();

            for (int i = 0; list != null && i < list.length; i++) {
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        if (UniConstantScrollz.tag_date_voice.equals(tag_date(list[i].getAbsolutePath()))) {
                            path = list[i].getAbsolutePath();
                        }

                    }

                }

                Log.i("iaamina", "audio list[i].getName() = " + getLatestFilefromDir(file_voice).getAbsolutePath());

            }
        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT)
                    .show();

        }

        return path;
    }

    /**
     * Returns the child with the greatest lastModified, or null when the directory is empty or
     * cannot be listed. Hidden entries are skipped; files[0] is the starting candidate, and a
     * hidden one is kept only when every entry is hidden. A tie keeps the earlier entry because
     * the comparison is strict.
     */
    private static File getLatestFilefromDir(File dirPath) {
        File[] files = dirPath.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        File lastModifiedFile = files[0];
        Log.i("iaamina", "lastModifiedFile = " + lastModifiedFile.getName());
        for (int i = 1; i < files.length; i++) {
            if (!files[i].getName().startsWith(".")) {
                if (lastModifiedFile.getName().startsWith(".") || lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }

        }
        return lastModifiedFile;


    }

    /**
     * Audio folder scan against tag_date_audio, following the same rules as getVideoFiles.
     */
    public String getAudioFiles(Context context) {
        path = "";
        if (Environment.getExternalStorageState().equals(Environment
                .MEDIA_MOUNTED)) {
            file_audio = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + audDir + "/"); /////storage/emulated/0/WhatsApp/Media/WhatsApp Audio

            File list[] = file_audio.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        if (UniConstantScrollz.tag_date_audio.equals(tag_date(list[i].getAbsolutePath()))) {
                            path = list[i].getAbsolutePath();
                        }
                    }


                }

                Log.i("iaamin ", "video list[i].getName() = " + list[i].getName());

            }


        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT)
                    .show();

        }

        return path;
    }


}
