/*
 * Dialog handler for accepting an autosave recovery. It flags the recovery as pending and the
 * document as modified, then starts an AutosaveRecoverTask unless SketchBook says one has already
 * started.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;

import com.cyvatro.sketchbook.autosave.AutosaveRecoverTask;

class RecoverListener implements DialogInterface.OnClickListener {

    RecoverListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks recovery as pending and the document as modified, so the recovered content counts
        // as unsaved.
        sketchBook.recoveryPending = true;

        // Reaches the document through the SketchBook singleton rather than the stored reference.
        SketchBook.getInstance().getCanvasView().getDocument().setModified(true);

        /* Start the recovery task. */
        if (!sketchBook.recoveryStarted) {
            // Starts a recovery task only if SketchBook reports none has started yet.
            AutosaveRecoverTask autosaveRecoverTask = new AutosaveRecoverTask();
            // The task takes no parameters, hence the empty Void array.
            autosaveRecoverTask.execute(new Void[0]);
        }
    }

    final SketchBook sketchBook;
}
