/*
 * On any incoming message, starts the splash animation only if the agreement was accepted, then
 * initializes SketchBook regardless; the message contents are ignored.
 */
package com.cyvatro.sketchbook;

import android.os.Handler;
import android.os.Message;

class SketchBookHandler extends Handler {

    SketchBookHandler(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void handleMessage(Message msg) {
        if (sketchBook.agreementAccepted) {
            sketchBook.splashView.startAnimation(sketchBook.splashAnimation);
        }

        sketchBook.initialize();
    }

    final SketchBook sketchBook;
}
