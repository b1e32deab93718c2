/*
 * Turns a tap on the editor's cancel button into a negative-button click on the editor's dialog
 * listener, and does nothing when no listener is set.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final TextColorEditor editorView;

	CancelClickListener(TextColorEditor editorView) {
		this.editorView = editorView;
	}

	@Override
	public void onClick(View v) {
		if (editorView.clickListener != null) {
			editorView.clickListener.onClick(editorView.dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
