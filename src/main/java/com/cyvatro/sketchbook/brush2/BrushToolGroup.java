package com.cyvatro.sketchbook.brush2;

import com.cyvatro.sketchbook.commands.ToolGroup;

public class BrushToolGroup extends ToolGroup {
	public BrushToolGroup(String name, String id) {
		super(name, id);
	}

	/**
	 * Behaves exactly as ToolGroup.notifyListeners.
	 */
	@Override
	public void notifyListeners(boolean toolConfigChanged) {
		super.notifyListeners(toolConfigChanged);
	}
}
