/*
 * Applies the slider value to the current layer only when a drag ends, so one drag produces one
 * setOpacity call instead of one per step.
 */
package com.cyvatro.sketchbook.layereditor;

import android.widget.SeekBar;

class OpacitySeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final LayerToolbar toolbar;

    OpacitySeekListener(LayerToolbar layertoolbar)
    {
        toolbar = layertoolbar;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        toolbar.applyOpacity(toolbar.opacitySlider.getProgress());
    }
}
