/*
 * Saves the checked state of PenSettingView's enableSMenuToggle under key "15" through setFlag.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

class EnableSMenuCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final PenSettingView owner;

  EnableSMenuCheckedListener(PenSettingView pensettingview)
  {
    this.owner = pensettingview;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // setChecked with an unchanged state does not fire this listener again.
    owner.enableSMenuToggle.setChecked(flag);
    owner.setFlag("15", flag);
  }
}
