/*
 * Opens the owning toolbar's color dialog whenever the button it is attached to is clicked.
 */
package com.cyvatro.sketchbook.text;

import android.view.View;

class ColorButtonListener implements View.OnClickListener {
	final TextToolbar owner;
    ColorButtonListener(TextToolbar view)
    {
    	owner = view;
    }
	public void onClick(View v)
	{
		  owner.showColorDialog();
	}
}
