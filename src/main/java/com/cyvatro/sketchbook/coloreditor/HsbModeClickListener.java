/*
 * Click handler for the HSB toggle. It writes the owner's labels and rgbMode directly, then lets
 * updateMode rebuild the panel from that flag.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class HsbModeClickListener implements View.OnClickListener {
    final ColorWheelPanel panel;

    HsbModeClickListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        // Switches to HSB mode. rgbMode is cleared before updateMode reads it.
        this.panel.rgbLabel.setVisibility(View.INVISIBLE);
        this.panel.hsbLabel.setVisibility(View.VISIBLE);
        this.panel.rgbMode = false;
        this.panel.updateMode();
    }
}
