/*
 * Button listener that ignores every click; it only holds the SketchBook reference given at
 * construction.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {

    NoOpListener(SketchBook sketchbook) {
        sketchBook = sketchbook;
    }

    // do nothing
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final SketchBook sketchBook;
}
