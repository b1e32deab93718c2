/*
 * Untitled dialog whose content is an ExitDialogView listing the exit choices.
 */
package com.cyvatro.sketchbook;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class ExitDialog extends Dialog {

	private ExitDialogView dialogView;
	
	public ExitDialog(Context context) {
		super(context);
		dialogView = new ExitDialogView(context, this);
		dialogView.rebuildItems();
		// The title feature must be requested before setContentView, which is why this call
		// precedes it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dialogView);
	}

	public void resetView() {
		if(null == dialogView){
			dialogView = new ExitDialogView(getContext(), this);
		}
		dialogView.rebuildItems();
	}
}
