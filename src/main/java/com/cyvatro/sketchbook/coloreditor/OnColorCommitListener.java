/*
 * ColorWheel calls it only on ACTION_UP, after the change listener.
 */
package com.cyvatro.sketchbook.coloreditor;

/**
 * Told of the wheel's colour when the drag ends.
 */
public interface OnColorCommitListener {
    void onColorCommitted(int color);
}
