/*
 * Accept-button handler for the statement dialog.
 */
package com.cyvatro.sketchbook;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Accepting the statement stores the agreement, shows the canvas and starts the application.
 */
class StatementAcceptListener implements DialogInterface.OnClickListener {

    StatementAcceptListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes the flag synchronously to the activity's private preferences, so it is
        // stored before startup is scheduled.
        sketchBook.getPreferences(Context.MODE_PRIVATE).edit()
                .putBoolean("com.cyvatro.sketchbook.agreement", true).commit();
        sketchBook.agreementAccepted = true;
        sketchBook.canvasView.setVisibility(View.VISIBLE);
        // Startup is scheduled only after the flag is set and the canvas is visible.
        sketchBook.scheduleStartup();
    }

    final SketchBook sketchBook;
}
