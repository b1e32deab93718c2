/*
 * Runs a menu entry's tool action through ToolManager when its item is clicked. It always returns
 * true, so the click counts as consumed.
 */
package com.cyvatro.sketchbook.menu;

import android.view.MenuItem;

import com.cyvatro.sketchbook.commands.ToolManager;

class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
	final MenuItemAdder owner;
	final MenuEntry entry;
	
	MenuItemClickHandler(MenuItemAdder owner, MenuEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
        ToolManager mgr = ToolManager.getInstance();
        // If the entry's category tool is active, the three-argument applyAction is called with 1
        // as its last argument; otherwise the two-argument form is called.
        if (mgr.isToolActive(entry.getCategory())) {
            mgr.applyAction(entry.getCategory(), entry.getName(), 1);
        } else {
            mgr.applyAction(entry.getCategory(), entry.getName());
        }
        return true;
	}
}
