/*
 * Callback with one method; implementers receive the picked colour as an int.
 */
package com.cyvatro.sketchbook.coloreditor;

/**
 * Receives the colour of a grid marker when it is chosen.
 */
public interface CopicColorListener {
    void onColorPicked(int color);
}
