/*
 * Redo command that steps the native history forward one step unless the active tool rules it out.
 * It returns false without stepping while the canvas transform or text tool is active, or while a
 * flood fill is still running. Otherwise it returns the native result, and a successful step
 * notifies the canvas view's history observer if one is set.
 */
package com.cyvatro.sketchbook.universal.document;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.brush2.FloodFillTool;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

public class RedoAction extends CommandTool {
    public RedoAction() {
        super("Redo");
    }

    @Override
    public boolean apply(ToolArgs arg) {
    	ToolBase tool = ToolManager.getInstance().getActiveTool();
    	boolean stepped = true;
    	if(tool != null && tool.getName().contentEquals("CanvasTransformTool"))
    		stepped = false;
    	else if(tool != null && tool.getName().contentEquals("TextTool")){
    		stepped = false;
    	}
    	else if(tool != null && tool.getName().contentEquals("FloodFill") && ((FloodFillTool)tool).isFillRunning()){
    		stepped = false;
    	}
    	else{
    		stepped = ToolInterface.redoStep();
	        if(stepped)
        	{
	        	if(SketchBook.getInstance().getCanvasView().getHistoryObserver() != null){
	        		SketchBook.getInstance().getCanvasView().getHistoryObserver().onHistoryChanged();
	        	}
        	}
    	}

        return stepped;
    }

	@Override
    public ToolArgs createArgs(String name) {
        // Redo takes no arguments, so none are built.
        return null;
    }
}
