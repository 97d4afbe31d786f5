/*
 * One saved status image: its file path.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

public class StoryImageGetterSetter {
    String path;

    public StoryImageGetterSetter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
