package com.cyvatro.sketchbook;

import com.cyvatro.sketchbook.autosave.AutosaveCallback;

/**
 * Only stores the SketchBook it is given; defines no behavior of its own.
 */
class SketchBookAutoSaveCallback implements AutosaveCallback {

    SketchBookAutoSaveCallback(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    final SketchBook sketchBook;
}
