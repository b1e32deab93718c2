package com.cyvatro.sketchbook.text;

import android.graphics.Typeface;

class FontSelectListener implements StyleSelectionListener {
	final TextToolbar owner;
	FontSelectListener(TextToolbar view)
	{
		owner =  view;
	}
	/**
	 * Null or empty names are ignored. For any other name, owner.listener must already be set, and
	 * the name is kept to seed the dialog.
	 */
	public void onStyleChanged(String name, Typeface font) {
		if (name != null && name.length() > 0) {
			owner.listener.onStyleChanged(name, font);	           
            owner.fontName = name;
		}
	}

}
