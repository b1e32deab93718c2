/*
 * Adds three fixed entries, New Sketch, Gallery and the help page, to an Android options menu
 * through one lazily created shared instance.
 */
package com.cyvatro.sketchbook;

import android.view.Menu;

import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.menu.MenuEntry;
import com.cyvatro.sketchbook.menu.MenuItemAdder;

public class CommandMenu {

    private static CommandMenu instance = null;

    /**
     * Returns the singleton instance
     */
    public static CommandMenu getInstance() {
        if (instance == null) {
            instance = new CommandMenu();
        }
        return instance;
    }

    /**
     * This populates the option menu.
     */
    public void populateMenu(Menu menu) {
        MenuItemAdder adder = new MenuItemAdder(menu);
        ToolGroupRegistry groupRegistry = ToolGroupRegistry.getInstance();
        // Looks each group up by the keys CommandRegistry.registerCommands registers, so that must
        // run first; the cast requires each group to be a MenuEntry.
        adder.addMenuItem((MenuEntry) groupRegistry.getGroup("NewSketch"));
        adder.addMenuItem((MenuEntry) groupRegistry.getGroup("ShowGallery"));
        adder.addMenuItem((MenuEntry) groupRegistry.getGroup("ShowHelpPage"));
    }
}
