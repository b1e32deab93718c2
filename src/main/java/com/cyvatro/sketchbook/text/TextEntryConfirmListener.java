/*
 * Turns the text entry's OK click into a dialog-style result, passed to the same listener that the
 * cancel button reports to.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;
import android.view.View;

class TextEntryConfirmListener implements View.OnClickListener {
	 final TextEntryView owner;
	 TextEntryConfirmListener(TextEntryView view)
	 {
		 owner = view;
	 }
	/**
	 * Reports BUTTON_POSITIVE together with the owning dialog. A click is ignored until a result
	 * listener is set.
	 */
	public void onClick(View v)
	{
		// Handle the OK Button being pressed
        if (owner.resultListener != null) {
            // Differs from the cancel path only in the button constant, so one result listener can
            // tell the two apart.
            owner.resultListener.onClick(owner.dialog, DialogInterface.BUTTON_POSITIVE);
        }    
	}
}
