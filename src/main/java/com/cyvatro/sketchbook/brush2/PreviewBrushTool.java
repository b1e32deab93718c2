package com.cyvatro.sketchbook.brush2;

import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;

/**
 * Command tool that swaps to the previous brush each time it is applied; it takes no arguments.
 */
public class PreviewBrushTool extends CommandTool {

	public PreviewBrushTool() {
		super("PreviewBrush");
	}

	@Override
	public ToolArgs createArgs(String name) {
		return null;
	}

	@Override
	public boolean apply(ToolArgs args) {
		BrushManager.getInstance().startLastBrush();
		// Returns false even after the swap has run.
		return false;
	}
}
