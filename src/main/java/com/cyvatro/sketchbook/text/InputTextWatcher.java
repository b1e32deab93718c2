/*
 * Keeps TextEntryView's confirm button in step with its input field, whose content is read after
 * every edit, deletions included.
 */
package com.cyvatro.sketchbook.text;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
	final TextEntryView owner;

	InputTextWatcher(TextEntryView owner) {
		this.owner = owner;
	}

	/**
	 * Confirm is offered only while there is text to place.
	 */
	public void afterTextChanged(Editable s) {
		// Emptying the field, for example by deleting the last character, disables the button
		// again.
		owner.confirmButton.setEnabled(s.length() > 0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int before, int start, int count) {
	}
}
