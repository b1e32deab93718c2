/*
 * Button listener that dismisses SketchBook's alertDialog field rather than the dialog passed to
 * onClick; the two may differ.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {

    DialogCloseListener(SketchBook sketchbook) {
        sketchBook = sketchbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sketchBook.alertDialog.dismiss();
    }

    final SketchBook sketchBook;

}
