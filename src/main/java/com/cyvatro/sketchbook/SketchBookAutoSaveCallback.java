package com.cyvatro.sketchbook;

import com.cyvatro.sketchbook.autosave.AutosaveCallback;

/**
 * Lets autosave recovery mark itself started, and shows the recovered sketch, as unsaved, once it is loaded.
 */
class SketchBookAutoSaveCallback implements AutosaveCallback {

    SketchBookAutoSaveCallback(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    final SketchBook sketchBook;

    public void onRecoveryStarted() {
        sketchBook.recoveryStarted = true;
    }

    public void onRecovered() {
        sketchBook.recoveryPending = false;
        sketchBook.applyDocumentState(true);
        // the recovered sketch is unsaved work, whether it was recovered silently or on request
        sketchBook.getCanvasView().getChangeTracker().setModified(true);
        sketchBook.getCanvasView().getCanvas().setLocked(false);
    }
}
