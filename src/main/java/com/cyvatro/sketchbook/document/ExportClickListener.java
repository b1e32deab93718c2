/*
 * Opens the toolbar's export dialog on a tap, and counts an export in usage tracking on every tap,
 * whether or not a sketch is selected.
 */
package com.cyvatro.sketchbook.document;

import android.view.View;

import com.cyvatro.sketchbook.util.UsageTracker;

class ExportClickListener implements View.OnClickListener
{
	final GalleryToolbar toolbar;

	ExportClickListener(GalleryToolbar galleryToolbar)
	{
		this.toolbar = galleryToolbar;
	}

	public void onClick(View view)
	{
		this.toolbar.showExportDialog();
		UsageTracker.trackExport();
	}
}
