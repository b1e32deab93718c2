/*
 * Opens the owning toolbar's font and text dialog whenever the button it is attached to is
 * clicked.
 */
package com.cyvatro.sketchbook.text;

import android.view.View;

class TextButtonListener implements View.OnClickListener {
	 final TextToolbar owner;
	    TextButtonListener(TextToolbar view)
	    {
	    	owner = view;
	    }
	public void onClick(View view)
	{
		owner.showFontDialog();
	}
}
