/*
 * Tap callbacks for a DoubleTapButton. The button's callback field is read at call time, so a
 * listener set later still receives taps.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap selects the button's swatch; a double tap selects it and closes the editors.
 */
class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
    final DoubleTapButton button;

    DoubleTapHandler(DoubleTapButton button) {
        this.button = button;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.button.callback != null) {
            this.button.callback.onSwatchSelected(this.button);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The single-tap path runs first, so the swatch is selected before showPanels runs.
        onSingleTapConfirmed(e);
        this.button.showPanels();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the events inside the double-tap gesture unconsumed.
        return false;
    }
}
