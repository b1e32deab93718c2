/*
 * Forwards a tap on the import button to GalleryToolbar.importImage, which launches a system
 * picker for an image.
 */
package com.cyvatro.sketchbook.document;

import android.view.View;

class ImportClickListener implements View.OnClickListener
{
	final GalleryToolbar toolbar;

	ImportClickListener(GalleryToolbar galleryToolbar)
	{
		this.toolbar = galleryToolbar;
	}

	public void onClick(View view)
	{
		this.toolbar.importImage();
	}
}
