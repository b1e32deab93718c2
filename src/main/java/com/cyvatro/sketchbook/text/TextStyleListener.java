package com.cyvatro.sketchbook.text;

import android.graphics.Typeface;

/**
 * Callback for a text item's new text and typeface, or for its new color.
 */
public interface TextStyleListener {
	void onStyleChanged(String s, Typeface f);

	void onColorChanged(int color);
}
