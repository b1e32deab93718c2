/*
 * Keeps font selection exclusive: the row whose name matches is checked and every other row is
 * unchecked, calling setChecked only when a row's state must change.
 */
package com.cyvatro.sketchbook.text;

class FontSelectionListener implements FontSelectionCallback {
	final FontListView list;

	FontSelectionListener(FontListView view) {
		list = view;
	}

	@Override
	public void onFontSelected(String name) {
		for (int i = 0; i < list.entries.size(); i++) {
			if (name.contentEquals(list.entries.get(i)
					.getName())) {
				if (!list.entries.get(i).isChecked()) {
					list.entries.get(i).setChecked(true);
				}
			} else {
				if (list.entries.get(i).isChecked()) {
					list.entries.get(i).setChecked(false);
				}
			}
		}
	}
}
