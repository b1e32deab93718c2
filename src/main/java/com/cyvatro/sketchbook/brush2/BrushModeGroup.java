/*
 * ToolGroup subclass created with a category and a name; setListener simply forwards to the
 * inherited addListener.
 */
package com.cyvatro.sketchbook.brush2;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupListener;

/**
 * The "SelectBrushMode" group: BrushTool sets its flags to the line shape and notifies it.
 */
public class BrushModeGroup extends ToolGroup {
	public BrushModeGroup(String category, String name) {
		super(category, name);
	}

	public void setListener(ToolGroupListener listener) {
		addListener(listener);
	}
}
