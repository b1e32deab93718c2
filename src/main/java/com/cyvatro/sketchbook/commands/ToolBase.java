/*
 * Root of all tools: holds the name and type code, and registers every instance with ToolManager.
 */
package com.cyvatro.sketchbook.commands;

public abstract class ToolBase {

    private String name; // used as the key in ToolManager's registry

    /**
     * Registration runs before subclass field initializers; a name already registered leaves the
     * earlier tool in place.
     */
    public ToolBase(String name) {
        this.name = name;
        ToolManager.getInstance().registerTool(name, this);
    }

    public String getName() {
        return name;
    }

    public abstract ToolArgs createArgs(String toolActionName);

    public abstract int getType();
}
