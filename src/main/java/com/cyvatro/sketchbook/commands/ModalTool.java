package com.cyvatro.sketchbook.commands;

public abstract class ModalTool extends ToolBase {
    public ModalTool(String name) {
        super(name);
    }

    public abstract boolean apply(ToolArgs args);
    /**
     * While this is true ToolManager applies the tool with update, otherwise with apply.
     */
    public abstract boolean isActive();
    public abstract boolean update(ToolArgs args);

    @Override
    public int getType() {
        return 4;
    }
}
