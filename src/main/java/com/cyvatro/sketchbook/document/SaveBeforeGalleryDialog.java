/*
 * Untitled dialog whose whole content is a SaveDialogView. The view's items are built when the
 * dialog is created and rebuilt on every refresh.
 */
package com.cyvatro.sketchbook.document;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class SaveBeforeGalleryDialog extends Dialog {

	/**
	 * Field initializers run after super(context), so getContext() is valid here.
	 */
	private SaveDialogView galleryView = new SaveDialogView(getContext(), this); 
	
	public SaveBeforeGalleryDialog(Context context) {
		super(context);
		galleryView.rebuildItems();
		// Android requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(galleryView);
	}
	
	/**
	 * Called by ShowGalleryCommand before each reuse of the dialog.
	 */
	public void refresh() {
		// The initializer already sets the view and nothing here clears it, so the branch runs
		// only if the field is null.
		if ( galleryView == null ) {
			galleryView = new SaveDialogView(getContext(), this);
		}
		galleryView.rebuildItems();		
	}	
	
}
