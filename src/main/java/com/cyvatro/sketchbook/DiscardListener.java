/*
 * Handles the discard choice for autosave recovery: clears SketchBook's recoveryPending flag, then
 * clears the stored autosave through the AutosaveRecovery singleton.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

import com.cyvatro.sketchbook.autosave.AutosaveRecovery;

class DiscardListener implements DialogInterface.OnClickListener {

    DiscardListener(SketchBook sketchbook) {
        sketchBook = sketchbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sketchBook.recoveryPending = false;

        AutosaveRecovery autosaveRecovery = AutosaveRecovery.getInstance();
        autosaveRecovery.clear();
    }

    final SketchBook sketchBook;
}
