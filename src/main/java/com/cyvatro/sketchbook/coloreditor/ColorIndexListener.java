package com.cyvatro.sketchbook.coloreditor;

/**
 * Receives a colour id when a grid colour is chosen.
 */
public interface ColorIndexListener {
    void onIndexChanged(int i);
}
