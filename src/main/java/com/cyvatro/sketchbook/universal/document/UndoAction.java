/*
 * Undo command that steps the native history back one step unless the active tool rules it out. It
 * returns false without touching history while the canvas transform or text tool is active, or
 * while a flood fill is running. Otherwise it returns the native result and, on success, notifies
 * the canvas view's history observer when one exists. Tool names are matched exactly.
 */
package com.cyvatro.sketchbook.universal.document;

import android.util.Log;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.brush2.FloodFillTool;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

public class UndoAction extends CommandTool {
    public UndoAction() {
        super("Undo");
    }

    @Override
    public boolean apply(ToolArgs arg) {
    	Log.d("Undo", "Undo");
    	boolean stepped = true;
    	ToolBase tool = ToolManager.getInstance().getActiveTool();
    	if(tool != null && tool.getName().contentEquals("CanvasTransformTool"))
    		stepped = false;
    	else if(tool != null && tool.getName().contentEquals("TextTool")){
    		stepped = false;
    	}
    	else if(tool != null && tool.getName().contentEquals("FloodFill") && ((FloodFillTool)tool).isFillRunning()){
    		stepped = false;
    	}
    	else{
	    	Log.d("Undo", "Undo");
	        stepped = ToolInterface.undoStep();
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
        // Undo takes no arguments, so none are built.
        return null;
    }
}
