/*
 * Called when the panel's switch image is clicked.
 */
package com.cyvatro.sketchbook.coloreditor;

public interface PanelToggleListener {
    void onToggle();
}
