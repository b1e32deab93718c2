/*
 * Passes the text and font chosen in the text input on to the TextToolbar's own listener and
 * remembers the text on the toolbar.
 */
package com.cyvatro.sketchbook.text;

import android.graphics.Typeface;

class TextInputListener implements StyleSelectionListener {
	final TextToolbar owner;
	TextInputListener(TextToolbar view)
	{
		owner =  view;
	}
	/**
	 * Null or empty text is ignored. For any other text, owner.listener must already be set, and
	 * the text is kept as lastText.
	 */
	public void onStyleChanged(String text, Typeface font) {
		if (text != null && text.length() > 0) {
			owner.listener.onStyleChanged(text, font);	           
            // Set after forwarding, so during that call owner.lastText still holds the previous
            // text.
            owner.lastText = text;
		}
	}

}
