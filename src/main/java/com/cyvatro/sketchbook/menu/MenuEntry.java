/*
 * Adapts ToolGroup for menu entries: setTitle stores the hint and setIconResource stores the icon,
 * and MenuItemAdder reads both to build the menu item.
 */
package com.cyvatro.sketchbook.menu;

import com.cyvatro.sketchbook.commands.ToolGroup;

public class MenuEntry extends ToolGroup {
    private int order;

    public MenuEntry(String groupName, String name) {
    	super(groupName, name);
    }

    public void setTitle(String title) {
    	setHint(title);
    }

    public void setIconResource(int resId) {
    	setIcon(resId);
    }

    public void setOrder(int order) {
    	this.order = order;
    }
}
