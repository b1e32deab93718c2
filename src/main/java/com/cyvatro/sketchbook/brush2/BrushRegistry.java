/*
 * Registers two fixed tool groups, previous brush and flood fill. Each uses one string as its
 * category, name and registry key, and each is given an icon and a hint.
 */
package com.cyvatro.sketchbook.brush2;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.sketchbool.app.R;

public class BrushRegistry {
	static void registerPresets() {
		ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
		ToolGroup group = new ToolGroup("PreviewBrush", "PreviewBrush");
		group.setIcon(R.drawable.last_brush);
		group.setHint("Previous Brush");
		registry.register("PreviewBrush", group);
		group = new ToolGroup("FloodFill", "FloodFill");
		group.setIcon(R.drawable.floodfill);
		group.setHint("Flood Fill");
		registry.register("FloodFill", group);
	}

	static String TOOL_NAME = "BrushTool";
}
