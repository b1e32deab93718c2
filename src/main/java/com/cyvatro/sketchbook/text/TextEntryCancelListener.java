/*
 * Turns the text entry's Cancel click into a dialog-style result, so its listener can treat the
 * entry like any DialogInterface button.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;
import android.view.View;

class TextEntryCancelListener implements View.OnClickListener {
	 final TextEntryView owner;
	 TextEntryCancelListener(TextEntryView view)
	 {
		 owner = view;
	 }
	/**
	 * Reports BUTTON_NEGATIVE together with the owning dialog. A click is ignored until a result
	 * listener is set.
	 */
	public void onClick(View v)
	{
		// Handle the CANCEL button being pressed
        if (owner.resultListener != null) {
            // The View argument is not used; the reported source is always owner.dialog.
            owner.resultListener.onClick(owner.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
	}
}
