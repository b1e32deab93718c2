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

        // The lower bound holds the icon resource shown while the tool is inactive. The hint is
        // the button's label text.
        item = new ToolGroup("Undo", "Undo");
        item.setLowerBound(R.drawable.undo);
        item.setHint("Undo");
        tgr.register(item.getName(), item);

        item = new ToolGroup("Redo", "Redo");
        item.setLowerBound(R.drawable.redo);
        item.setHint("Redo");
        tgr.register(item.getName(), item);

        item = new ToolGroup("FitToView", "FitToView");
        item.setLowerBound(R.drawable.fit_screen);
        item.setHint("Fit to Screen");
        tgr.register(item.getName(), item);

        item = new ToolGroup("ClearLayer", "ClearLayer");
        item.setLowerBound(R.drawable.clear_layer);
        item.setHint("Clear Layer");
        tgr.register(item.getName(), item);
        
        item = new ToolGroup("TextTool", "TextTool");
        item.setLowerBound(R.drawable.text_icon);
        // TextTool sets the same icon as both its lower and upper bound.
        item.setUpperBound(R.drawable.text_icon);
        item.setHint("Text");
        tgr.register(item.getName(), item);

    }

}
