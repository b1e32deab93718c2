/*
 * Reject-button handler: any click finishes the SketchBook activity, and no agreement is stored.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

/**
 * Rejecting the statement quits the application.
 */
class StatementRejectListener implements DialogInterface.OnClickListener {

    StatementRejectListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this listener is attached to closes the
        // activity.
        sketchBook.finish();
    }

    final SketchBook sketchBook;
}
