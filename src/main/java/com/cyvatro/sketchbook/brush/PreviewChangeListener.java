/*
 * Redraws its preview on each color change; the color argument goes unused because renderPreview
 * reads the color from ColorManager again.
 */
package com.cyvatro.sketchbook.brush;

import com.cyvatro.sketchbook.colorpicker.ColorChangeListener;

class PreviewChangeListener implements ColorChangeListener {
	final BrushPreviewView owner;
	
	PreviewChangeListener(BrushPreviewView instance){
		owner = instance;
	}
	@Override
	public void onColorChanged(int color) {
		owner.redraw();
	}
}
