/*
 * ColorWheel calls it on down, move and up, before any commit.
 */
package com.cyvatro.sketchbook.coloreditor;

/**
 * Told of every colour the wheel passes through while it is dragged.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
