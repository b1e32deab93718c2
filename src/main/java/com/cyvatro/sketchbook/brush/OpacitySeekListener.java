/*
 * Keeps the opacity value label current while the slider moves. When the user lifts the finger, it
 * commits both size and opacity to the brush and records an opacity usage event.
 */
package com.cyvatro.sketchbook.brush;

import android.widget.SeekBar;

import com.cyvatro.sketchbook.util.UsageTracker;

class OpacitySeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final BrushAttributesView owner;
  
  OpacitySeekListener(BrushAttributesView attributesView)
  {
    owner = attributesView;
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    owner.updateOpacityLabel(progress);
  }
  
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    owner.commit();
    UsageTracker.trackBrushOpacity();
  }
}
