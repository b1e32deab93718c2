package com.cyvatro.sketchbook.commands;

public abstract class ModalTool extends ToolBase {
    public ModalTool(String name) {
        super(name);
    }

    public abstract boolean apply(ToolArgs args);
    /**
     * ToolManager treats the result as the active flag: true leads to update, false to apply.
     */
    public abstract boolean cancel();
    public abstract boolean update(ToolArgs args);

    @Override
    public int getType() {
        return 4;
    }
}
