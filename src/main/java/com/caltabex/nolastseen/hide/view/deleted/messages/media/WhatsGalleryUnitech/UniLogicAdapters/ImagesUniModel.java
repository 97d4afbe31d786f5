/*
 * Holds one image entry for the gallery lists; the image scan fills in only its absolute path.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters;

import java.util.ArrayList;

public class ImagesUniModel {

    ArrayList<String> al_imagepath;
	/**
	 * The absolute path of one listed entry; getImages sets it for each entry that is not hidden
	 * and is not named "Sent".
	 */
	String img_path;


	String str_folder;
	public String getImg_path() {
		return img_path;
	}
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getStr_folder() {
		return str_folder;
	}
	public void setStr_folder(String str_folder) {
		this.str_folder = str_folder;
	}

}
