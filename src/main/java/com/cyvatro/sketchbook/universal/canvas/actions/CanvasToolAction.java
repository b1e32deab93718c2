/*
 * Creating this action constructs the transform tool, and nothing else.
 */
package com.cyvatro.sketchbook.universal.canvas.actions;

import com.cyvatro.sketchbook.universal.canvas.transform.TransformTool;

/**
 * Registers the layer transform tool of the toolbar ("CanvasTransformTool").
 */
public class CanvasToolAction {
	public CanvasToolAction() {
		// The instance is not kept; its construction is all that happens here.
		new TransformTool();
	}
}
