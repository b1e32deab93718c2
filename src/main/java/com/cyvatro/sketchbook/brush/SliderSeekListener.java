/*
 * Refreshes the item's value label on every progress change. It passes the final value to the
 * item's listener only when tracking stops, and skips this when no listener is set.
 */
package com.cyvatro.sketchbook.brush;

import android.widget.SeekBar;

class SliderSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SliderItemView owner;
  
  SliderSeekListener(SliderItemView item)
  {
    owner = item;
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    owner.updateValueLabel();
  }
  
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    if (owner.listener != null) {
      owner.listener.onValueChanged(owner, owner.slider.getValue());
    }
  }
}
