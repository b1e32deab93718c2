/*
 * Touch listener whose consumed flag is the result of ThumbnailGallery.handleTouch; only the event
 * is passed on, not the view.
 */
package com.cyvatro.sketchbook.document;

import android.view.MotionEvent;
import android.view.View;

/** Forwards touch events to the gallery. */
class GalleryTouchListener implements View.OnTouchListener {

    final ThumbnailGallery gallery;

    GalleryTouchListener(ThumbnailGallery gallery){
        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gallery.handleTouch(event);
    }
}
