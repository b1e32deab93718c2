/*
 * Handles the new-sketch command. When the canvas change tracker reports unsaved changes, it shows
 * a save prompt that is built once and refreshed on later calls. Otherwise it clears the sketch at
 * once.
 */
package com.cyvatro.sketchbook.document;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;

public class NewSketchCommand extends CommandTool {

	/**
	 * Created on the first call that finds unsaved changes, then kept, so the command only ever
	 * builds one dialog.
	 */
	private NewSketchDialog dialog = null;
	
	public NewSketchCommand() {
		super("NewSketch");
	}
	
	/**
	 * Returns false on every path. When changes are pending, the reset is left to whichever option
	 * is picked in the dialog.
	 */
	@Override
	public boolean apply(ToolArgs args)	{
		SketchBook app = SketchBook.getInstance();
		if ( app.getCanvasView().getChangeTracker().hasChanges() ) {
			if ( dialog == null ) {
				dialog = new NewSketchDialog(app);
			}
			else {
				// The dialog is reused, so its items are rebuilt to match whether the sketch is saved to a
				// file.
				dialog.refresh();
			}
			dialog.show();
		}
		else {
			// The stored sketch state and the undo history are reset first, then the change
			// tracker is cleared, so the next call sees no changes and skips the dialog.
			clearSketchState();
			app.getCanvasView().getChangeTracker().clear();
			
			// Marks the fresh sketch as not backed by a file, which also leaves "Save copy" out
			// the next time the dialog's items are rebuilt.
			app.setSavedToFile(false);
		}
	
		return false;
	}
	
	@Override
	public ToolArgs createArgs(String command)	{
	    return null;
	}
	
	/**
	 * Drops lastSavedFile and resizes the canvas to bitmap size, then clears and redraws the undo
	 * history only when one exists; SaveOptionsView.discardAndExit repeats these steps.
	 */
	private void clearSketchState() {
		SketchStorage.getInstance().resetSketchState();
		if ( SketchBook.getInstance().getCanvasView().getHistory() != null ) {
			SketchBook.getInstance().getCanvasView().getHistory().clear();
			SketchBook.getInstance().getCanvasView().getHistory().refresh();
		}
	}
	
}
