/*
 * Base for on/off tools that ToolManager.applyToggle flips; the manager holds one current toggle
 * tool, and activating another deactivates it.
 */
package com.cyvatro.sketchbook.commands;

import com.cyvatro.sketchbook.util.InputEvent;

public abstract class ToggleTool extends ToolBase {
    private boolean active = false;

    public ToggleTool(String name) {
        super(name);
    }

    public abstract void onTouch(InputEvent inputEvent);

    @Override
    public int getType() {
        return 2;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * setToggleTool runs first, so reactivating the current toggle tool deactivates it and then
     * sets it active again.
     */
    public boolean activate() {
        ToolManager.getInstance().setToggleTool(this);
        active = true;

        return true;
    }

    public boolean deactivate() {
        active = false;
        return true;
    }
}
