/*
 * Reports a font row's name to its selection callback when its checkbox becomes checked;
 * unchecking reports nothing, so clearing the other rows triggers no new selection.
 */
package com.cyvatro.sketchbook.text;

import com.cyvatro.sketchbook.colorpicker2.CheckChangeListener;
import com.cyvatro.sketchbook.colorpicker2.CheckableImageView;

class EntryToggleListener implements CheckChangeListener {

	final FontEntryView entry;

	EntryToggleListener(FontEntryView entry) {
		this.entry = entry;
	}

	@Override
	public void onCheckedChanged(CheckableImageView view, boolean enabled) {
		if (enabled) {
			entry.listener.onFontSelected(entry.name);
		}
	}
}
