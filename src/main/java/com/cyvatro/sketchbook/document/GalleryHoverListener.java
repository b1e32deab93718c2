/*
 * Hover listener whose result is whatever ThumbnailGallery.onHover returns for the view and event,
 * so the gallery decides whether the hover is consumed.
 */
package com.cyvatro.sketchbook.document;

import android.view.MotionEvent;
import android.view.View;

/** Forwards hover events to the gallery. */
class GalleryHoverListener implements View.OnHoverListener{

    final ThumbnailGallery gallery;

    GalleryHoverListener(ThumbnailGallery gallery){
        this.gallery = gallery;
    }


    @Override
    public boolean onHover(View v, MotionEvent event) {
        return gallery.onHover(v, event);
    }
}
