/*
 * Action listener that opens a tile in the thumbnail gallery when an already selected tile is
 * clicked again.
 */
package com.cyvatro.sketchbook.document;

class GalleryItemCallback implements ItemActionListener {

    final ThumbnailGallery gallery;

    GalleryItemCallback(ThumbnailGallery gallery){
        this.gallery = gallery;
    }

    @Override
    public void onItemAction(GalleryItem item) {
        gallery.openThumbnail(item);
    }
}
