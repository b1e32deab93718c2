/*
 * Base for panel tools: activate marks the tool active and makes it ToolManager's panel tool,
 * replacing and ending a different active one, and dispatchInput sends it input only when no touch
 * or toggle tool is active.
 */
package com.cyvatro.sketchbook.commands;

import com.cyvatro.sketchbook.util.InputEvent;

public abstract class PanelTool extends InteractiveTool {
    private boolean active = false;

    public PanelTool(String name) {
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

    @Override
    public int getType() {
        return 1;
    }

    public boolean activate(ToolArgs args) {
        active = true;
        ToolManager.getInstance().setPanelTool(this);

        return true;
    }

    public boolean update(ToolArgs args) {
        return true;
    }

    /**
     * ToolManager still holds this tool afterwards; it just stops receiving input because isActive
     * turns false.
     */
    public boolean end() {
        active = false;
        return true;
    }
}
