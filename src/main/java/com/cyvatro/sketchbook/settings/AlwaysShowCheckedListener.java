/*
 * Saves the checked state of PenSettingView's always-show checkbox under key "14" through the
 * view's setFlag.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

class AlwaysShowCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final PenSettingView owner;

  AlwaysShowCheckedListener(PenSettingView pensettingview)
  {
    this.owner = pensettingview;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // setChecked with the state the box already has does not fire the listener again, so this call
    // causes no loop.
    owner.alwaysShowToggle.setChecked(flag);
    owner.setFlag("14", flag);
  }
}
