/*
 * Writes the hold-picker checkbox state under key "8", the key GeneralPrefsContent reads to set
 * holdPickerToggle's starting state.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;

class HoldPickerCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  HoldPickerCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, nothing is written.
    Preferences.getInstance().setBoolean("8", flag, SketchBookHelp.instance);
  }
}
