package com.cyvatro.sketchbook.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Wraps an Android options Menu and adds one item per MenuEntry, wiring each item's click to the
 * ToolManager.
 */
public class MenuItemAdder {
	
    private Menu menu;

    public MenuItemAdder(Menu menu) {
        this.menu = menu;
    }

    public void addMenuItem(final MenuEntry entry) {
        MenuItem menuItem = menu.add(entry.getHint());
        // An icon of -1 means the entry has none, so the item shows only its hint text.
        if (entry.getIcon() != -1) {
        	menuItem.setIcon(entry.getIcon());
        }
        
        // Each item gets its own handler that keeps the entry it was built from.
        menuItem.setOnMenuItemClickListener(new MenuItemClickHandler(this, entry));
    }

}
