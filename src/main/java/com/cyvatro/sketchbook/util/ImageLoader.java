/*
 * Wraps BitmapLoader for a single load, sizing the decode by DisplayUtils' current screen metrics
 * and turning an IOException into null after printing its stack trace.
 */
package com.cyvatro.sketchbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyvatro.config.BitmapLoader;

import java.io.IOException;

/**
 * Decodes an image Uri, turned upright by its EXIF orientation and scaled to fit the screen, into
 * an ARGB_8888 bitmap.
 */
public class ImageLoader {

	/**
	 * Returns null when the image cannot be read.
	 */
	public Bitmap loadBitmap(Context context, Uri uri) {
		int[] screen = { DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight() };
		try {
			Bitmap bitmap = BitmapLoader.loadScaledBitmap(context, uri, new int[2],
					BitmapLoader.getExifOrientation(context, uri), new int[][] { screen, screen, screen });
			// Other configs are replaced by an immutable ARGB_8888 copy and the source is
			// recycled, so only the returned bitmap stays alive.
			if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
				Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
				bitmap.recycle();
				bitmap = copy;
			}
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
