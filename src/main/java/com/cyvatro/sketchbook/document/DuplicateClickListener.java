/*
 * Forwards a tap on the duplicate button to GalleryToolbar.duplicateSketch, which copies the
 * selected sketch and refreshes the grid.
 */
package com.cyvatro.sketchbook.document;

import android.view.View;

class DuplicateClickListener implements View.OnClickListener
{
	final GalleryToolbar toolbar;

	DuplicateClickListener(GalleryToolbar galleryToolbar)
	{
		this.toolbar = galleryToolbar;
	}

	public void onClick(View view)
	{
		this.toolbar.duplicateSketch();
	}
}
