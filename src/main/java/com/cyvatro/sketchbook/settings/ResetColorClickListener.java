/*
 * Forwards a click to PrefsView's listener as HelpEvent.eResetColors, reaching it through
 * GeneralPrefsContent.owner; with no listener set, the click is dropped.
 */
package com.cyvatro.sketchbook.settings;

import android.view.View;

class ResetColorClickListener
  implements View.OnClickListener
{
  final GeneralPrefsContent owner;

  ResetColorClickListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onClick(View view)
  {
    if (owner.owner.listener != null)
      owner.owner.listener.onPrefsAction(HelpEvent.eResetColors);
  }
}
