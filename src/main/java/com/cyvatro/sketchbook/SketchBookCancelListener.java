/*
 * When a dialog is cancelled rather than answered, hands control to SketchBook.saveAndExit, the
 * same call ExitDialogView's exit choice makes.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

class SketchBookCancelListener implements DialogInterface.OnCancelListener {

    SketchBookCancelListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        sketchBook.saveAndExit();
    }

    final SketchBook sketchBook;
}
