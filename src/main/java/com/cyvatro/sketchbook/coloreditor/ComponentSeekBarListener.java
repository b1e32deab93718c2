/*
 * Seek bar callback for a ColorComponentView. It reads the owner's listeners, value text and seek
 * bar at call time and sends the seek bar's mode with every value.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.widget.SeekBar;

/**
 * Passes a row's seek bar drags to its component listener and the value on release to its value
 * listener, which commits the colour.
 */
class ComponentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ColorComponentView view;

    ComponentSeekBarListener(ColorComponentView owner) {
        this.view = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text and notify the listener, so progress set in code sends
        // nothing back.
        if (fromUser && this.view.componentListener != null) {
            this.view.valueText.setText(String.valueOf(progress));
            this.view.componentListener.onComponentChanged(progress, this.view.seekBar.getMode());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The release always reports the final progress, even when no drag changed it.
        if (this.view.valueListener != null) {
            this.view.valueListener.onComponentValue(this.view.seekBar.getProgress(), this.view.seekBar.getMode());
        }
    }
}
