/*
 * Tool arguments naming a brush: the constructor flags two fixed names as erasers, and getBrush
 * looks the name up in BrushManager on every call.
 */
package com.cyvatro.sketchbook.brush2;

import android.util.Log;

import com.cyvatro.sketchbook.commands.ToolArgs;

public class BrushPreset extends ToolArgs {
	private boolean eraser = false;
	
	private String brushName;
	
	public BrushPreset(String brushName) {
		this.brushName = brushName;
		Log.d("Brush Tool", this.brushName);
		// compareTo needs a non-null brushName here.
		if ((this.brushName.compareTo("soft_eraser") == 0) ||
				(this.brushName.compareTo("hard_earse") == 0)) {
			eraser = true;
		}
	}

	public BrushInstance getBrush() {
		return BrushManager.getInstance().getBrush(brushName);
	}

	public boolean isEraser() {
		return eraser;
	}
}
