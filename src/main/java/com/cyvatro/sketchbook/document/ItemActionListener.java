/*
 * Callback a gallery tile fires when clicked while already selected.
 */
package com.cyvatro.sketchbook.document;

public interface ItemActionListener {
    public void onItemAction(GalleryItem item);
}
