/*
 * Lists the save choices offered when a new sketch is requested over unsaved work, and acts on the
 * label that is picked. rebuildItems fills the list from the current saved-to-file state.
 * handleSelection matches the label and then starts a save through SketchStorage, discards the
 * sketch, or only closes the dialog. The save, copy, discard and cancel choices each dismiss the
 * owning NewSketchDialog.
 */
package com.cyvatro.sketchbook.document;

import android.content.Context;
import android.graphics.Color;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.colorpicker2.ListItem;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

import java.util.ArrayList;

class SaveOptionsView extends ItemListView {
	
	/**
	 * Each label is resolved once per view instance, and handleSelection matches incoming labels
	 * against these exact strings.
	 */
	private final String saveLabel = StringUtils.getString( R.string.sketch_save );
	private final String saveCopyLabel = StringUtils.getString( R.string.sketch_save_copy );
	private final String dontSaveLabel = StringUtils.getString( R.string.sketch_dont_save );
	private final String exportLabel = StringUtils.getString( R.string.gallery_cmd_export );
	private final String newLabel = StringUtils.getString( R.string.gallery_cmd_new );
	private final String cancelLabel = StringUtils.getString( R.string.sketch_cancel );
	
	private ArrayList menuItems;
	
	private NewSketchDialog parentDialog; 

	public SaveOptionsView(Context context, NewSketchDialog dialog) {
		super(context);		
		parentDialog = dialog;
	}
	
	public void rebuildItems() {
		setBackgroundColor(Color.TRANSPARENT);
		setSelectionListener(new SaveOptionsListener(this));

		if ( menuItems != null ) {
			menuItems = null;
		}
		// A fresh list is built on every rebuild, so an option from an earlier state, such as Save
		// copy, does not linger.
		menuItems = new ArrayList();	
			
		menuItems.add( new ListItem(this, saveLabel, -1) );
		
		// "Save copy" is offered only while the sketch is saved to a file.
		if ( SketchBook.getInstance().isSavedToFile() ) {
			menuItems.add( new ListItem(this, saveCopyLabel, -1) );		
		}
		
		// The resulting order is Save, then Save copy when present, then Don't save, then Cancel.
		menuItems.add( new ListItem(this, dontSaveLabel, -1) );
		menuItems.add( new ListItem(this, cancelLabel, -1) );

		setItems( menuItems );
	}
	
	/**
	 * Matching uses exact string equality through compareTo, so label must not be null.
	 */
	public void handleSelection(String label) {
		if ( label.compareTo(saveLabel) == 0 ) {
			saveAndExit();
		}
		else if ( label.compareTo(saveCopyLabel) == 0 )	{
			saveCopyAndExit();
		}
		else if ( label.compareTo(dontSaveLabel) == 0 )	{
			// The prompt is dismissed first; then the sketch, history and change tracker are reset
			// and the canvas is redrawn.
			closeMenu();
			discardAndExit();
		}
		else if ( label.compareTo(cancelLabel) == 0 ) {
			cancelMenu();
		}
		else if ( label.compareTo(newLabel) == 0 ) {
			;
		}
		else if ( label.compareTo(exportLabel) == 0 )	{
			;
		}
	}
	
	private void cancelMenu() {
		parentDialog.dismiss();		
	}
	
	/**
	 * The save runs asynchronously. The dialog is dismissed as soon as the save starts, not when
	 * it finishes, and the task shows its own progress spinner meanwhile.
	 */
	private void saveAndExit() {
		SketchStorage.getInstance().saveAndClose();
		parentDialog.dismiss();		
	}
	
	private void saveCopyAndExit() {
		SketchStorage.getInstance().saveCopyAndClose();
		parentDialog.dismiss();
	}
	
	private void closeMenu() {		
		parentDialog.dismiss();
	}	
	
	/**
	 * Resets without saving. It clears lastSavedFile and the canvas size, the undo history, the
	 * change tracker and the saved-to-file flag, then redraws the canvas only when autoRefresh is
	 * set.
	 */
	private void discardAndExit() {
		SketchBook app = SketchBook.getInstance();
		
		SketchStorage.getInstance().resetSketchState();
		if ( app.getCanvasView().getHistory() != null ) {
			app.getCanvasView().getHistory().clear();
			app.getCanvasView().getHistory().refresh();
		}
		app.getCanvasView().getChangeTracker().clear();
		app.setSavedToFile(false);
		
		if ( CanvasState.autoRefresh ) {
			CanvasManager.getInstance().updateView(true);
		}
	}
}
