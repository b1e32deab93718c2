/*
 * Turns a tap on the editor's confirm button into a positive-button click on the editor's dialog
 * listener, and is skipped when no listener is set.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final TextColorEditor editorView;

	ConfirmClickListener(TextColorEditor editorView) {
		this.editorView = editorView;
	}

	@Override
	public void onClick(View v) {
		if (editorView.clickListener != null) {
			editorView.clickListener.onClick(editorView.dialog,
					DialogInterface.BUTTON_POSITIVE);
		}
	}
}
