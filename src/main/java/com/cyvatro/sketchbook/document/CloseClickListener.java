/*
 * Forwards a tap on the toolbar's add button to GalleryToolbar.closeGallery, which finishes the
 * gallery without choosing a sketch.
 */
package com.cyvatro.sketchbook.document;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final GalleryToolbar toolbar;

	CloseClickListener(GalleryToolbar galleryToolbar)
	{
		this.toolbar = galleryToolbar;
	}

	public void onClick(View view)
	{
		this.toolbar.closeGallery();
	}
}
