/*
 * Keeps the symmetry on or off state in Java, pushes each change to the native side, then tells
 * every tool group registered under NAME so that their buttons follow.
 */
package com.cyvatro.sketchbook.universal.canvas.tools;

import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

import java.util.LinkedList;

/**
 * Toolbar "Symmetry": each apply switches mirrored strokes on or off. It is a command with its own
 * flag rather than a toggle tool, so the brush keeps the canvas input; its groups are told the
 * state, which switches the button icon.
 */
public class SymmetryTool extends CommandTool {
	public static final String NAME = "Symmetry";

	/**
	 * Starts off, and stays in step with the native setting only because every change goes through
	 * apply.
	 */
	private boolean on = false;

	public SymmetryTool() {
		super(NAME);
	}

	@Override
	public boolean apply(ToolArgs args) {
		// Flips on every apply, so two applies leave symmetry as it was.
		on = !on;
		ToolInterface.setSymmetry(on, false);
		LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance().getGroups(NAME);
		// No registered groups just means no buttons to update.
		if (groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				groups.get(i).notifyListeners(on);
			}
		}
		return true;
	}

	@Override
	public ToolArgs createArgs(String name) {
		return null;
	}
}
