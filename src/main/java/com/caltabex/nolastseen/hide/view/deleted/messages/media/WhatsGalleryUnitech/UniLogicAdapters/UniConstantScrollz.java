/*
 * Static, process-wide holders for saved scroll positions and date tags for each media kind,
 * starting at zero and empty; any code can read or overwrite them.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters;

public class UniConstantScrollz {
	public static int list_scroll_pos_photo =0;
	public static String tag_date_photo = "";

	public static int list_scroll_pos_audio =0;
	public static String tag_date_audio = "";

	public static int list_scroll_pos_video =0;
	public static String tag_date_video = "";

	public static String tag_date_voice = "";

	public static boolean isScrolled = false;
}
