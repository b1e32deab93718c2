package com.cyvatro.sketchbook.markingmenu;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.sketchbool.app.R;

/**
 * Registers the ToolGroups that back the fixed marking-menu buttons. It runs on every MarkingMenu
 * construction, so these names are registered again each time.
 */
public class MenuItemFactory {
    public static void createDefaultItems() {
        ToolGroup item;
        ToolGroupRegistry tgr = ToolGroupRegistry.getInstance();

        // The icon is the resource shown while the tool is inactive. The hint is
        // the button's label text.
        item = new ToolGroup("Undo", "Undo");
        item.setIcon(R.drawable.undo);
        item.setHint("Undo");
        tgr.register(item.getName(), item);

        item = new ToolGroup("Redo", "Redo");
        item.setIcon(R.drawable.redo);
        item.setHint("Redo");
        tgr.register(item.getName(), item);

        item = new ToolGroup("FitToView", "FitToView");
        item.setIcon(R.drawable.fit_screen);
        item.setHint("Fit to Screen");
        tgr.register(item.getName(), item);

        item = new ToolGroup("ClearLayer", "ClearLayer");
        item.setIcon(R.drawable.clear_layer);
        item.setHint("Clear Layer");
        tgr.register(item.getName(), item);
        
        item = new ToolGroup("TextTool", "TextTool");
        item.setIcon(R.drawable.text_icon);
        // TextTool sets the same icon as both its icon and active icon.
        item.setActiveIcon(R.drawable.text_icon);
        item.setHint("Text");
        tgr.register(item.getName(), item);

    }

}
