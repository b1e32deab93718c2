/*
 * Writes the smooth-brush checkbox state under key "9", the key GeneralPrefsContent reads to set
 * smoothBrushToggle's starting state.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;

class SmoothBrushCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  SmoothBrushCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, nothing is written.
    Preferences.getInstance().setBoolean("9", flag, SketchBookHelp.instance);
  }
}
