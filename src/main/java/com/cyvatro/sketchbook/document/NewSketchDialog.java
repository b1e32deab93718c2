/*
 * Wraps SaveOptionsView in a dialog without a title bar. The items are built in the constructor
 * and rebuilt by refresh before each later showing.
 */
package com.cyvatro.sketchbook.document;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class NewSketchDialog extends Dialog {

	/**
	 * Field initialisers run after super(context) returns, so getContext() is already valid here.
	 */
	private SaveOptionsView saveMenu = new SaveOptionsView(getContext(), this); 
	
	public NewSketchDialog(Context context) {
		super(context);
		saveMenu.rebuildItems();
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(saveMenu);
	}
	
	public void refresh() {
		if ( saveMenu == null ) {
			saveMenu = new SaveOptionsView(getContext(), this);
		}
		saveMenu.rebuildItems();		
	}	
	
}
