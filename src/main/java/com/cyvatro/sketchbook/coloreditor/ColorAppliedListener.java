/*
 * Single-method callback that carries an applied colour as an int.
 */
package com.cyvatro.sketchbook.coloreditor;

public interface ColorAppliedListener
{
    /**
     * Called by the editor after a colour has been applied to the brush.
     */
    void onColorApplied(int color);
}
