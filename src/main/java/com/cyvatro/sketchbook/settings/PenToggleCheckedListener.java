/*
 * Handles the plain-layout status checkbox by writing key "12" as false and key "13" as the new
 * state, which matches the Off or On choice in the popup listener.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

class PenToggleCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final PenSettingView owner;

  PenToggleCheckedListener(PenSettingView pensettingview)
  {
    this.owner = pensettingview;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // setChecked with the same state does not fire this listener again.
    owner.statusToggle.setChecked(flag);
    owner.setFlag("12", false);
    owner.setFlag("13", flag);
  }
}
