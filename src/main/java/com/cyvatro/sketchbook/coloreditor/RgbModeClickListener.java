/*
 * Counterpart of HsbModeClickListener. It shows the RGB label, hides the HSB one and sets rgbMode
 * to true, so updateMode switches the panel to RGB.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class RgbModeClickListener implements View.OnClickListener {
    final ColorWheelPanel panel;

    RgbModeClickListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        // Switches to RGB mode. The labels and the flag are set before updateMode runs.
        this.panel.rgbLabel.setVisibility(View.VISIBLE);
        this.panel.hsbLabel.setVisibility(View.INVISIBLE);
        this.panel.rgbMode = true;
        this.panel.updateMode();
    }
}
