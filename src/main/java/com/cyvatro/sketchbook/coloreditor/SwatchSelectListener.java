/*
 * DoubleTapHandler passes the tapped DoubleTapButton itself as the view.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

/**
 * Told when a palette swatch is tapped.
 */
public interface SwatchSelectListener {
    void onSwatchSelected(View v);
}
