/*
 * Scans fixed WhatsApp media folders under external storage and turns each visible entry into a
 * list model for the gallery screens. Each get method first checks that storage is mounted. It
 * then builds its folder path from rootDir plus a subfolder name and lists that folder. It skips
 * names starting with "." and the entry named "Sent", and wraps each remaining absolute path. If
 * storage is not mounted, it shows a short toast and returns an empty list. Voice notes are read
 * one level deeper, through getLatestFilefromDir.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class UniWhatsFolder {


    /**
     * These path segments are joined with "/" under the external storage root; changing these
     * public statics changes every later scan.
     */
    public static String rootDir = "WhatsApp/Media";
    public static String videoDir = "WhatsApp Video";
    public static String audDir = "WhatsApp Audio";
    public static String voiceDir = "WhatsApp Voice Notes";
    public static String imgDir = "WhatsApp Images";

    /**
     * Each field holds the folder its get method built most recently and is overwritten on every
     * call; getVoice reads file_voice again while logging.
     */
    static File file_imgs;
    static File file_video;
    static File file_audio;
    static File file_voice;

    /**
     * Returns one item per entry in the video folder, with only the video path set. Subfolders
     * other than "Sent" are included too, and the order is whatever listFiles returns.
     */
    public static ArrayList<VideoAdapterItems> getVideoFiles(Context context) {
        ArrayList<VideoAdapterItems> arrayList = new ArrayList<VideoAdapterItems>();
        // MEDIA_MOUNTED means readable and writable storage, so storage mounted read-only also
        // takes the toast path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_video = new File(Environment.getExternalStorageDirectory(),
                    rootDir + "/" + videoDir + "/");
            // listFiles returns null when the folder is missing or unreadable; nothing is listed
            // then.
            File[] list = file_video.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                // The item is created before the name checks and is simply dropped when the entry
                // is skipped.
                VideoAdapterItems videoAdapterItems = new VideoAdapterItems();
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        videoAdapterItems.setVideo_path(list[i].getAbsolutePath());
                        arrayList.add(videoAdapterItems);
                    }
                }


                Log.i("iaamin ", "video list[i].getName() = " + list[i].getName());
            }


        } else {

            // The caller cannot tell this case from an empty folder, since both return an empty
            // list.
            Toast.makeText(context,
                    "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();

        }

        return arrayList;
    }

    /**
     * Runs the same scan as getVideoFiles over the audio folder. It fills audio_file_path and
     * starts every row as not playing, so a fresh list always shows all audio stopped.
     */
    public static ArrayList<VideoAdapterItems> getAudioFiles(Context context) {
        ArrayList<VideoAdapterItems> arrayList = new ArrayList<VideoAdapterItems>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_audio = new File(Environment.getExternalStorageDirectory(),
                    rootDir + "/" + audDir + "/");
            File[] list = file_audio.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                VideoAdapterItems videoAdapterItems = new VideoAdapterItems();
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        videoAdapterItems.setAudio_file_path(list[i].getAbsolutePath());
                        videoAdapterItems.setIsAudioPlaying(false);
                        arrayList.add(videoAdapterItems);
                    }
                }


                Log.i("iaamin ", "video list[i].getName() = " + list[i].getName());
            }


        } else {

            Toast.makeText(context,
                    "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();

        }

        return arrayList;
    }

    /**
     * Unlike the other scans, this one lists the children of the newest entry in the voice folder.
     */
    public static ArrayList<VideoAdapterItems> getVoice(Context context) {
        ArrayList<VideoAdapterItems> arrayList = new ArrayList<VideoAdapterItems>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_voice = new File(Environment.getExternalStorageDirectory(),
                    rootDir + "/" + voiceDir + "/");
            // Voice notes are listed from the single most recently modified entry in the voice
            // folder, not the folder itself; nothing is listed when that folder is empty or its
            // newest entry is a plain file.
            File latest = getLatestFilefromDir(file_voice);
            File[] list = latest == null ? null : latest.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                VideoAdapterItems videoAdapterItems = new VideoAdapterItems();
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        videoAdapterItems.setVoice_file_path(list[i].getAbsolutePath());
                        videoAdapterItems.setIsPlaying(false);
                        arrayList.add(videoAdapterItems);
                    }
                }


                // This log line calls getLatestFilefromDir again, so the voice folder is listed
                // once more on every pass of the loop.
                Log.i("iaamina", "audio list[i].getName() = " + UniWhatsFolder.getLatestFilefromDir(file_voice).getAbsolutePath());
            }


        } else {

            Toast.makeText(context,
                    "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();

        }

        return arrayList;
    }

    /**
     * Runs the same scan as getVideoFiles over the images folder, filling only img_path;
     * str_folder is left null.
     */
    public static ArrayList<ImagesUniModel> getImages(Context context) {
        ArrayList<ImagesUniModel> arrayList = new ArrayList<ImagesUniModel>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_imgs = new File(Environment.getExternalStorageDirectory(),
                    rootDir + "/" + imgDir + "/");
            File[] list = file_imgs.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                ImagesUniModel imagesUniModel = new ImagesUniModel();
                if (!list[i].getName().startsWith(".")) {
                    if (!list[i].getName().equals("Sent")) {
                        imagesUniModel.setImg_path(list[i].getAbsolutePath());
                        arrayList.add(imagesUniModel);
                    }
                }


                Log.i("iaamin ", "list[i].getName() = " + list[i].getName());
            }


        } else {

            Toast.makeText(context,
                    "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();

        }

        return arrayList;
    }


    /**
     * Picks the plain file with the greatest modification time directly inside dir, ignoring
     * subfolders. It returns null when dir cannot be listed or holds no plain files. On ties the
     * first one listed wins, because only a strictly greater time replaces the pick; for times 5,
     * 9, 9 the first 9 is chosen.
     */
    public static File lastFileModified(File dir) {
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File fileObject) {
                return fileObject.isFile();
            }
        });
        // Starting at Long.MIN_VALUE lets any real time win the first comparison, even 0, which
        // File.lastModified returns for a file it cannot read.
        long lastModifiedTime = Long.MIN_VALUE;
        File chosenFile = null;
        // files is null if dir is not a readable directory; there is then no file to choose.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.lastModified() > lastModifiedTime) {
                chosenFile = file;
                lastModifiedTime = file.lastModified();
            }
        }
        return chosenFile;
    }

    //get latest file from the folder

    private static File getLatestFilefromDir(File dir) {
        // Unlike lastFileModified, this considers folders as well as files, and returns null for
        // an empty or unlistable dir.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        // files[0] is the start; a start whose name begins with "." gives way to any entry that
        // does not, and otherwise only a strictly newer time replaces the current pick.
        File lastModifiedFile = files[0];
        Log.i("iaamina", "lastModifiedFile = " + lastModifiedFile.getName());
        // Example: entries ".nomedia" at time 9, "a" at 3 and "b" at 7. "a" replaces the hidden
        // start, then "b" replaces "a" because 3 < 7, so "b" is returned. If every name starts
        // with ".", files[0] is returned.
        for (int i = 1; i < files.length; i++) {
            if (!files[i].getName().startsWith(".")) {
                if (lastModifiedFile.getName().startsWith(".") || lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }

        }
        return lastModifiedFile;
    }


}
