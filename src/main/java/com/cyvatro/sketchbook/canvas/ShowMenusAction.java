/*
 * Command tool whose apply makes the canvas view show all its panels through the shared SketchBook
 * instance; it needs no arguments, so createArgs returns null and apply returns false.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;

public class ShowMenusAction extends CommandTool {

    public ShowMenusAction() {
        super("ShowMenus");
    }

    @Override
    public boolean apply(ToolArgs args) {
        SketchBook mainActivity = SketchBook.getInstance();
        mainActivity.getCanvasView().setAllPanelsShown(true);
        return false;
    }

    @Override
    public ToolArgs createArgs(String commandName) {
        return null;
    }
}
