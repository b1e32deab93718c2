/*
 * A marking-menu command that clears the current layer natively and records this as an unsaved
 * edit.
 */
package com.cyvatro.sketchbook.universal.canvas.actions;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

/**
 * "ClearLayer" of the marking menu: empties the current layer.
 */
public class CanvasStateAction extends CommandTool {
	public CanvasStateAction() {
		super("ClearLayer");
	}

	@Override
	public boolean apply(ToolArgs args) {
		ToolInterface.clearLayer();
		// Clearing is an edit, so the sketch now counts as unsaved.
		SketchBook.getInstance().getCanvasView().getChangeTracker().setModified(true);
		return true;
	}

	@Override
	public ToolArgs createArgs(String name) {
		// Takes no arguments, so apply ignores args.
		return null;
	}
}
