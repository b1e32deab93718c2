/*
 * Receives brush-selection events through BrushListener2 and hands the selected brush to its owner
 * editor's onBrushChanged.
 */
package com.cyvatro.sketchbook.brush;

import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.brush2.BrushListener2;

class BrushChangeForwarder implements BrushListener2 {
	final BrushEditorView2 owner;
	
	BrushChangeForwarder(BrushEditorView2 instance) {
		owner = instance;
	}
	
	@Override
	public void onBrushSelected(BrushInstance brush) {
			owner.onBrushChanged(brush);
	}
	
}
