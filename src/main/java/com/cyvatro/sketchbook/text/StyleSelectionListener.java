/*
 * Callback that receives the entered text together with its chosen Typeface.
 */
package com.cyvatro.sketchbook.text;

import android.graphics.Typeface;

public interface StyleSelectionListener {
	void onStyleChanged(String s, Typeface f);
}
