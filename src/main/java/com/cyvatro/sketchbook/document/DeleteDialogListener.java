/*
 * Handles the buttons of the toolbar's delete confirmation dialog: confirm deletes the selected
 * sketch and then dismisses the dialog, and cancel only dismisses it.
 */
package com.cyvatro.sketchbook.document;

import android.content.DialogInterface;

class DeleteDialogListener implements DialogInterface.OnClickListener
{
	final GalleryToolbar toolbar;

	DeleteDialogListener(GalleryToolbar galleryToolbar)
	{
		this.toolbar = galleryToolbar;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Clicks from any dialog other than the toolbar's current delete dialog are ignored, and
		// other button codes fall through to the empty default.
		if (dialog == this.toolbar.deleteDialog) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE: 
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_POSITIVE: 
				this.toolbar.deleteSketch();
				dialog.dismiss();
				break;
			default: 
				break;
			}
		}
	}
}
