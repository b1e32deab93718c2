/*
 * Handles the text input dialog's result: the positive button passes the entered text and typeface
 * to the style listener, and every button then dismisses the dialog.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;

class InputConfirmListener implements DialogInterface.OnClickListener {

	final TextInputDialog dialog;

	InputConfirmListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			this.dialog.styleListener.onStyleChanged(
					this.dialog.entryView.getText(),
					this.dialog.entryView.getTypeface());
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
		this.dialog.dismiss();
	}
}
