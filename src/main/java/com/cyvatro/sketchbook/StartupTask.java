/*
 * Timer task that posts message 0 to SketchBook.uiHandler, so the startup work itself runs on that
 * handler's thread.
 */
package com.cyvatro.sketchbook;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and hands the startup over to the UI thread through uiHandler.
 */
class StartupTask extends TimerTask {

    StartupTask(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void run() {
        // What code 0 triggers is decided by the handler.
        SketchBook.uiHandler.sendEmptyMessage(0);
    }

    final SketchBook sketchBook;
}
