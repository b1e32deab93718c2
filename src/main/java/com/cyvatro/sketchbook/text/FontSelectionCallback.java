/*
 * Callback that receives the name of the font row just selected.
 */
package com.cyvatro.sketchbook.text;

public interface FontSelectionCallback {
	void onFontSelected(String name);
}
