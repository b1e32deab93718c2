/*
 * Keeps the wheel panel's sliders, indicator and stored colour in step with each colour change
 * from the wheel.
 */
package com.cyvatro.sketchbook.coloreditor;

class ColorChangeListener implements OnColorChangedListener {
    final ColorWheelPanel panel;

    ColorChangeListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onColorChanged(int color) {
        int h;
        int s;
        int l;
        // In RGB mode the sliders take the colour itself; otherwise the wheel's hue, saturation
        // and lightness are rounded to whole numbers.
        if (this.panel.rgbMode) {
            this.panel.updateRgbSliders(color);
        } else {
            h = Math.round(this.panel.wheel.hue);
            s = Math.round(this.panel.wheel.saturation);
            l = Math.round(this.panel.wheel.lightness);
            this.panel.setHslValues(h, s, l);
        }
        this.panel.indicator.setRightColor(color);
        this.panel.currentColor = color;
    }
}
