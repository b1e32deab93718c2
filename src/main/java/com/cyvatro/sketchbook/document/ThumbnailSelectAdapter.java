/*
 * Relays a gallery item's selection event to ThumbnailGallery.selectThumbnail, which enlarges the
 * item and records its file as current.
 */
package com.cyvatro.sketchbook.document;

class ThumbnailSelectAdapter implements ItemSelectionListener
{
	final ThumbnailGallery gallery;

	ThumbnailSelectAdapter(ThumbnailGallery g)
	{
		this.gallery = g;
	}

	public void onItemSelected(GalleryItem item)
	{
		this.gallery.selectThumbnail(item);
	}
}
