/*
 * Called by ComplementaryTouchListener with the code of the swatch under a released touch.
 */
package com.cyvatro.sketchbook.coloreditor;

/**
 * Receives the code picked in the complementary view.
 */
public interface ColorCodeListener {
    void onCodePicked(String code);
}
