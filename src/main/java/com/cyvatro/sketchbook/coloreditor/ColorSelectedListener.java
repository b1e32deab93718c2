/*
 * Receives a group index and a colour code when a grid colour is picked.
 */
package com.cyvatro.sketchbook.coloreditor;

public interface ColorSelectedListener {
    void onColorSelected(int i, String str);
}
