/*
 * Dialog button handler that asks SketchBook to insert the imported bitmap into the current layer.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

class ImportToCurrentLayerListener implements DialogInterface.OnClickListener {

    ImportToCurrentLayerListener(
            SketchBook sketchbook) {
        sketchBook = sketchbook;
    }

    /**
     * The which argument is ignored, so every button this listener is attached to does the same
     * insert.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming inserts the imported bitmap, passing true.
        sketchBook.insertImportedBitmap(true);
    }

    final SketchBook sketchBook;
}
