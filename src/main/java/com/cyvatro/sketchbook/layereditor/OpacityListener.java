/*
 * Callback that Layer.setOpacity invokes with the 0..255 opacity value.
 */
package com.cyvatro.sketchbook.layereditor;

public interface OpacityListener
{
    void onOpacityChanged(int opacity);
}
