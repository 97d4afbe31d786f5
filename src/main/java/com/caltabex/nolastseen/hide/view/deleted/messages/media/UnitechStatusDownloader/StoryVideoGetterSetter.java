/*
 * One saved status video: its file path and the name shown under its thumbnail.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

public class StoryVideoGetterSetter {
    String path, fileName;

    public StoryVideoGetterSetter(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
