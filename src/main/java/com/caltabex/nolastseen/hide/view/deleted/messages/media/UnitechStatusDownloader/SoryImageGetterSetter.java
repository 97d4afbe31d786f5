/*
 * One saved status image; the title is the image file's path.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

public class SoryImageGetterSetter {
    String title;

    public SoryImageGetterSetter(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
