/*
 * Single shared renderer that draws one line of text into an ARGB_8888 bitmap no larger than the
 * screen. It shrinks the font one unit at a time until the text fits and records whether it did.
 * One Paint is reused across calls, so settings such as the typeface carry over from one call to
 * the next.
 */
package com.cyvatro.sketchbook.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.cyvatro.sketchbook.util.DisplayUtils;

public class TextRenderer {
	private static TextRenderer instance = null;
	/**
	 * The value 200 holds only until the static block below replaces it with the screen size.
	 */
	public static int maxWidth = 200;
	public static int maxHeight = 200;

	Paint paint = new Paint();
	
	private boolean sizeReduced = false; 
	
	static {
		maxWidth = DisplayUtils.getScreenWidth();
		maxHeight = DisplayUtils.getScreenHeight();
	}

	public static TextRenderer getInstance() {
		if (instance == null) {
			instance = new TextRenderer();

		}
		return instance;
	}

	public boolean isSizeReduced() {
		return sizeReduced;
	}

	public Bitmap renderText(String text, int color, float fontSize,
			Typeface typeface) {
		paint.setTextSize(fontSize);
		paint.setColor(color);
		paint.setAntiAlias(true);
		sizeReduced = false;

		if (typeface != null) {
			paint.setTypeface(typeface);
		}

		// ascent() is negative, so the height runs from the top of the ascent to the bottom of the
		// descent, each rounded up.
		int baseLine = (int) Math.ceil(-paint.ascent());
		int bottom = (int) Math.ceil(paint.descent());

		int width = (int) Math.ceil(paint.measureText(text));
		int height = bottom + baseLine;

		// shrink the font until the text fits the screen
		while ((width > maxWidth || height > maxHeight) && fontSize > 1) {
			// Steps down one size unit per pass and re-measures, down to size 1.
			fontSize = fontSize - 1;
			paint.setTextSize(fontSize);

			baseLine = (int) Math.ceil(-paint.ascent());
			bottom = (int) Math.ceil(paint.descent());
			width = (int) Math.ceil(paint.measureText(text));
			height = bottom + baseLine;

			sizeReduced = true;
		}

		int bitmapWidth;
		// Text still too wide at size 1 is clipped to maxWidth.
		if (width < maxWidth) {
			bitmapWidth = width;
		} else {
			bitmapWidth = maxWidth;
		}

		int bitmapHeight;
		if (height < maxHeight) {
			bitmapHeight = height;
		} else {
			bitmapHeight = maxHeight;
		}

		Bitmap renderedText = null;
		try {
			renderedText = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
					Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			Log.d("Sketchbook", "Low memory");
		}

		if (renderedText != null) {
			// Centers the text. When the text is wider than the bitmap, x is negative and both
			// ends are clipped evenly; for example, width 1200 in a 1080 bitmap gives x = -60.
			int x = (bitmapWidth - width) / 2;
			int y = (bitmapHeight - height) / 2 + baseLine;

			Canvas textEngine = new Canvas(renderedText);
			textEngine.drawText(text, x, y, paint);
		}

		// Null when the bitmap could not be created.
		return renderedText;
	}
}
