/*
 * Writes the offset checkbox state under key "0", the key GeneralPrefsContent reads to set
 * offsetToggle's starting state.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;

class OffsetCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  OffsetCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, nothing is written.
    Preferences.getInstance().setBoolean("0", flag, SketchBookHelp.instance);
  }
}
