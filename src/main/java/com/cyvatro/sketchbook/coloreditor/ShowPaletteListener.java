package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class ShowPaletteListener implements View.OnClickListener {
    final ColorWheelPanel panel;

    ShowPaletteListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        // Switches to HSB mode: 4 is INVISIBLE and 0 is VISIBLE. rgbMode is cleared before
        // updateMode reads it.
        this.panel.rgbLabel.setVisibility(4);
        this.panel.hsbLabel.setVisibility(0);
        this.panel.rgbMode = false;
        this.panel.updateMode();
    }
}
