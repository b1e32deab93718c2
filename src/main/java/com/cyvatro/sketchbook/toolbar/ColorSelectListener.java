/*
 * Repaints a colour-mode item's swatch from its inactive icon whenever the current colour changes,
 * whatever the item's active state is.
 */
package com.cyvatro.sketchbook.toolbar;

import com.cyvatro.sketchbook.colorpicker.ColorListener;

class ColorSelectListener implements ColorListener {
	final ToolBarItem toolBar;
	
	ColorSelectListener(ToolBarItem toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void onColorChanged(int color) {
		toolBar.paintSwatch(color, false);
	}
		
}
