/*
 * Command tool whose apply asks the shared SketchBook instance to open help; it takes no
 * arguments, so createArgs yields null, and apply returns false.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;

public class ShowHelpPageAction extends CommandTool {

    public ShowHelpPageAction() {
        super("ShowHelpPage");
    }

    @Override
    public boolean apply(ToolArgs args) {
        SketchBook mainActivity = SketchBook.getInstance();
        mainActivity.openHelp();

        return false;
    }

    @Override
    public ToolArgs createArgs(String commandName) {
        return null;
    }
}
