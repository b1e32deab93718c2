/*
 * Turns a slider value into the panel's new current colour and reports that colour through the
 * panel's callback straight away.
 */
package com.cyvatro.sketchbook.coloreditor;

import com.cyvatro.sketchbook.colorpicker2.ColorChannel;

class ComponentValueForwarder implements ComponentValueListener {
    final ColorWheelPanel panel;

    ComponentValueForwarder(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onComponentValue(int value, ColorChannel channel) {
        this.panel.currentColor = this.panel.onSliderChanged(value, channel);
        this.panel.callback.onColorApplied(this.panel.currentColor);
    }
}
