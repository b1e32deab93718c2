/*
 * Keeps a colour item's drawn swatch in step with the current colour: each change repaints
 * iconBitmap and sets it on the item's button again.
 */
package com.cyvatro.sketchbook.toolbar;

import android.widget.ImageButton;

import com.cyvatro.sketchbook.colorpicker.ColorListener;

class ActiveColorListener implements ColorListener {
	/**
	 * The cast in onColorChanged holds because registerColorListener is only called from
	 * buildView's icon 0 branch, where itemView is an ImageButton.
	 */
	final ToolBarItem toolBar;

	ActiveColorListener(ToolBarItem toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void onColorChanged(int color) {
		toolBar.drawBackground(color);
		ImageButton ib = (ImageButton) toolBar.itemView;	
		ib.setImageBitmap(toolBar.iconBitmap);
	}
}
