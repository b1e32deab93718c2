/*
 * Key filter for a dialog that consumes only KEYCODE_SEARCH and lets every other key reach the
 * dialog's default handling.
 */
package com.cyvatro.sketchbook;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the search key while the statement dialog is shown.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    DialogKeyListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // True marks the event as handled, so the dialog does not act on the search key.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    final SketchBook sketchBook;
}
