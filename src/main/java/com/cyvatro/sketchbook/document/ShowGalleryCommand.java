package com.cyvatro.sketchbook.document;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;

/**
 * Opens the gallery directly when nothing has changed. Otherwise it shows SaveBeforeGalleryDialog
 * first, reusing and refreshing it on later calls.
 */
public class ShowGalleryCommand extends CommandTool {
	
	private SaveBeforeGalleryDialog galleryDialog = null;
	
	public ShowGalleryCommand() {
		super("ShowGallery");
	}
	
	@Override
	public boolean apply(ToolArgs args)	{
		SketchBook app = SketchBook.getInstance();

		if ( app.getCanvasView().getChangeTracker().hasChanges() ) {
			if ( galleryDialog == null ) {
				galleryDialog = new SaveBeforeGalleryDialog(app);
			}
			else {
				galleryDialog.refresh();
			}
			galleryDialog.show();
		}
		else {
	 		openGallery();
		}
	
		// Always returns false, like NewSketchCommand.
		return false;
	}
	
	@Override
	public ToolArgs createArgs(String command) {
	    return null;
	}
	
	private void openGallery() {
		SketchBook app = SketchBook.getInstance();		
		app.openGallery();
	}
	
}
