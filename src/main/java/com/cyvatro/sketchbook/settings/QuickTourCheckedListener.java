/*
 * Writes the quick-tour checkbox state under key "3", the key GeneralPrefsContent reads to set
 * quickTourToggle's starting state.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;

class QuickTourCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  QuickTourCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, nothing is written.
    Preferences.getInstance().setBoolean("3", flag, SketchBookHelp.instance);
  }
}
