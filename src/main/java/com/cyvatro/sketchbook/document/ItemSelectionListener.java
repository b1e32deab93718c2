/*
 * Callback a gallery tile fires when a click first selects it.
 */
package com.cyvatro.sketchbook.document;

public interface ItemSelectionListener {
    public void onItemSelected(GalleryItem item);
}
