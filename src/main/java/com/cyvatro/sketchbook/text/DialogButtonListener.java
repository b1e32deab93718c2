/*
 * Routes button ids from TextColorEditor's buttons back to the editor: positive confirms the
 * picked color, negative cancels, and any other id is ignored.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
	final TextColorDialog dialog;

	DialogButtonListener(TextColorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			this.dialog.editorView.confirm();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			this.dialog.editorView.cancel();
			break;
		}
	}
}
