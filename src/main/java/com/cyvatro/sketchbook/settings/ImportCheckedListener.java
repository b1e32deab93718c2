/*
 * Writes the import checkbox state under key "1", the same key GeneralPrefsContent reads to set
 * importToggle's starting state.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;

class ImportCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  ImportCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, nothing is written.
    Preferences.getInstance().setBoolean("1", flag, SketchBookHelp.instance);
  }
}
