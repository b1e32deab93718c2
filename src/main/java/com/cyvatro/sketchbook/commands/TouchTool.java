/*
 * Base for tools that take pointer input while active; ToolManager.dispatchInput gives it priority
 * over toggle and panel tools, and applyTouch maps flags onto apply, update, end or deactivate.
 */
package com.cyvatro.sketchbook.commands;

import com.cyvatro.sketchbook.util.InputEvent;

public abstract class TouchTool extends InteractiveTool {
    private boolean active = false;

    public TouchTool(String name) {
        super(name);
    }

    public boolean isActive() {
        return active;
    }

    public boolean onTouch(InputEvent inputEvent) {
        return handleInput(inputEvent);
    }

    /**
     * Returns null by default.
     */
    @Override
    public ToolArgs createArgs(String name) {
        return null;
    }

    /**
     * The flag is set before registering, so ToolManager holds an already active tool; registering
     * deactivates a different active touch tool.
     */
    public boolean activate(ToolArgs args) {
        active = true;
        ToolManager.getInstance().setTouchTool(this);

        return true;
    }

    public boolean update(ToolArgs args) {
        return true;
    }

    public boolean deactivate() {
        active = false;
        return true;
    }

    public boolean end() {
        active = false;
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

}
