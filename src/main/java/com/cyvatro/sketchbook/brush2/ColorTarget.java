/*
 * Receives the new mode from BrushManager.setLineShape whenever it changes.
 */
package com.cyvatro.sketchbook.brush2;

public interface ColorTarget
{
    void onModeChanged(int selected);
}
