/*
 * ToolGroup subclass that adds no behaviour; notifyListeners only forwards to the base class.
 */
package com.cyvatro.sketchbook.brush2;

import com.cyvatro.sketchbook.commands.ToolGroup;

public class BrushToolGroup extends ToolGroup {
	public BrushToolGroup(String category, String name) {
		super(category, name);
	}

	@Override
	public void notifyListeners(boolean state) {
		super.notifyListeners(state);
	}
}
