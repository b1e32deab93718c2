package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class ShowSliderListener implements View.OnClickListener {
    final ColorWheelPanel panel;

    ShowSliderListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        // Switches to RGB mode. The labels and the flag are set before updateMode runs.
        this.panel.rgbLabel.setVisibility(0);
        this.panel.hsbLabel.setVisibility(4);
        this.panel.rgbMode = true;
        this.panel.updateMode();
    }
}
