/*
 * Holds the action name handed to a tool; it stays null until setName.
 */
package com.cyvatro.sketchbook.commands;

public class ToolArgs {
    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
