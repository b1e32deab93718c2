/*
 * Creating this action constructs the symmetry command, and nothing else.
 */
package com.cyvatro.sketchbook.universal.canvas.actions;

import com.cyvatro.sketchbook.universal.canvas.tools.SymmetryTool;

/**
 * Registers the symmetry toggle of the toolbar, which mirrors the strokes.
 */
public class CanvasInputAction {
	public CanvasInputAction() {
		// The instance is not kept here; only its construction matters.
		new SymmetryTool();
	}
}
