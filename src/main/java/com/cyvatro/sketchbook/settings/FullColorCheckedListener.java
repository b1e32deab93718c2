/*
 * Writes the checkbox state under key "7", the same key GeneralPrefsContent reads to set
 * fullColorToggle's starting state.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;

class FullColorCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  FullColorCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, nothing is written.
    Preferences.getInstance().setBoolean("7", flag, SketchBookHelp.instance);
  }
}
