/*
 * Callback that receives a newly picked text color as an int.
 */
package com.cyvatro.sketchbook.text;

public interface ColorChangeListener {
	void onColorChanged(int color);
}
