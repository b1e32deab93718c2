package com.cyvatro.sketchbook;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed, and does nothing else.
 */
class DismissListener3 implements DialogInterface.OnClickListener {

    DismissListener3(SketchBook sketchbook) {
        sketchBook = sketchbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final SketchBook sketchBook;
}
