/*
 * Makes a tap anywhere on a font row act as a tap on its checkbox.
 */
package com.cyvatro.sketchbook.text;

import android.view.View;

class EntryClickListener implements View.OnClickListener {
	final FontEntryView entry;

	EntryClickListener(FontEntryView entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View view) {
		entry.checkBox.performClick();
	}
}
