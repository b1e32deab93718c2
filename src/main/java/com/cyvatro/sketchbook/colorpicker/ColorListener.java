/*
 * Receives each new color from ColorManager.setColor, once per actual change.
 */
package com.cyvatro.sketchbook.colorpicker;

public interface ColorListener
{
	public void onColorChanged(int color);
}
