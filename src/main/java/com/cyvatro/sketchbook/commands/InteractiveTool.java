/*
 * Abstract tool base that adds an activation step and an input hook to ToolBase. Subclasses must
 * implement activate and may override handleInput.
 */
package com.cyvatro.sketchbook.commands;

import com.cyvatro.sketchbook.util.InputEvent;

/**
 * A tool that takes canvas input: the parent of TouchTool and PanelTool. ToolManager applies it
 * with apply and hands it input through onTouch, which by default goes to handleInput.
 */
public abstract class InteractiveTool extends ToolBase {

	public InteractiveTool(String name) {
		super(name);
	}

	public abstract boolean activate(ToolArgs args);

	/**
	 * Activates the tool with the given arguments.
	 */
	public boolean apply(ToolArgs args) {
		// apply adds nothing of its own, so its result is whatever activate returns.
		return activate(args);
	}

	/**
	 * Returns whether the event was consumed; the default takes none.
	 */
	public boolean handleInput(InputEvent inputEvent) {
		// Subclasses that take input must override this method.
		return false;
	}
}
