/*
 * Forwards a tap on the delete button to GalleryToolbar.showDeleteDialog, which asks for
 * confirmation only when a sketch is selected.
 */
package com.cyvatro.sketchbook.document;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final GalleryToolbar toolbar;

	DeleteClickListener(GalleryToolbar galleryToolbar)
	{
		this.toolbar = galleryToolbar;
	}

	public void onClick(View view)
	{
		this.toolbar.showDeleteDialog();
	}
}
