/*
 * Gesture listener whose only override claims the down. Every other callback keeps the
 * SimpleOnGestureListener default, which consumes nothing.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Takes every down, so the detector of a DoubleTapButton goes on to report taps and double taps.
 */
class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DoubleTapButton outer;
    final DoubleTapButton view;

    DoubleTapGestureListener(DoubleTapButton outer, DoubleTapButton view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // If this returned false, the down would go unclaimed.
        return true;
    }
}
