/*
 * Base for one-shot tools with type code 3; ToolManager calls apply on every action and never
 * treats them as active.
 */
package com.cyvatro.sketchbook.commands;

public abstract class CommandTool extends ToolBase {
    public CommandTool(String name) {
        super(name);
    }

    public abstract boolean apply(ToolArgs args);

    @Override
    public int getType() {
        return 3;
    }
}
