package com.cyvatro.sketchbook.brush;

/**
 * Receives a SliderItemView and its value once the user stops dragging its slider.
 */
public abstract interface SliderItemListener
{
  public abstract void onValueChanged(SliderItemView item, float value);
}
