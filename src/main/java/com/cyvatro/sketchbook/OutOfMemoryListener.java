package com.cyvatro.sketchbook;

import android.content.DialogInterface;

/**
 * Closes the out-of-memory warning.
 */
class OutOfMemoryListener implements DialogInterface.OnClickListener {

    OutOfMemoryListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final SketchBook sketchBook;
}
