/*
 * A marking-menu command that changes only the view, not the document.
 */
package com.cyvatro.sketchbook.universal.canvas.actions;

import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

/**
 * "FitToView" of the marking menu: fits the whole sketch into the view.
 */
public class CanvasViewAction extends CommandTool {
	public CanvasViewAction() {
		super("FitToView");
	}

	@Override
	public boolean apply(ToolArgs args) {
		// Only the view moves, so unlike ClearLayer this does not mark the document modified.
		ToolInterface.fitToView();
		return true;
	}

	@Override
	public ToolArgs createArgs(String name) {
		return null;
	}
}
