package com.cyvatro.sketchbook.coloreditor;

public interface ColorIndexListener2
{
    /**
     * Called by the editor after a slider index has been applied to the brush.
     */
    void onIndexSelected(int index);
}
