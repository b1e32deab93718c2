/*
 * Callback with one method; the int is the colour now applied.
 */
package com.cyvatro.sketchbook.colorpicker;

/**
 * Told by ColorManager.applyToBrush after the colour has reached the brush.
 */
public interface ColorChangeListener {
	void onColorChanged(int color);
}
