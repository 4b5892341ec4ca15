/*
 * Joins stored page file names to one pages folder inside the app's internal files directory.
 */
package com.syvarex.bagu.helpers;

import android.content.Context;

import java.io.File;

/**
 * Where the downloaded page images and thumbnails lie on the device.
 */
public class FileSystemHelper {
	static String GetPagesFolder(Context context) {
		File folder = new File(context.getFilesDir(), "pages");
		// Created on each call, so writers still find it after the folder was removed.
		folder.mkdirs();
		return folder.getPath();
	}

	public static String GetFilePathForPage(Context context, String localimage) {
		return GetPagesFolder(context) + File.separator + localimage;
	}

	public static String GetFilePathForPageThumb(Context context, String localthumb) {
		return GetPagesFolder(context) + File.separator + localthumb;
	}
}
