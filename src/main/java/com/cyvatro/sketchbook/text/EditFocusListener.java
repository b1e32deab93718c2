package com.cyvatro.sketchbook.text;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
	final TextEntryView owner;
    EditFocusListener(TextEntryView view)
    {
    	owner = view;
    }
	/**
	 * The font list ignores touches while the text field has focus and accepts them again once
	 * focus leaves.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Make fontList unresponsive to touches
            owner.fontList.setEnabled(false);
        } else {
            // Make the fontList responsive again
            owner.fontList.setEnabled(true);
        }
    }
}
