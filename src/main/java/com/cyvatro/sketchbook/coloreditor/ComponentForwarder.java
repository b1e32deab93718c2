/*
 * Passes each channel value change unchanged to the owning wheel panel's onComponentChanged
 * method.
 */
package com.cyvatro.sketchbook.coloreditor;

import com.cyvatro.sketchbook.colorpicker2.ColorChannel;

class ComponentForwarder implements ComponentListener {
    final ColorWheelPanel panel;

    ComponentForwarder(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onComponentChanged(int value, ColorChannel channel) {
        this.panel.onComponentChanged(value, channel);
    }
}
