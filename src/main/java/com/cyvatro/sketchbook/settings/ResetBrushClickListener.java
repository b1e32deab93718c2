/*
 * Forwards a click to PrefsView's listener as HelpEvent.eResetBrush, reaching it through
 * GeneralPrefsContent.owner; with no listener set, the click is dropped.
 */
package com.cyvatro.sketchbook.settings;

import android.view.View;

class ResetBrushClickListener implements View.OnClickListener
{
  final GeneralPrefsContent owner;

  ResetBrushClickListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onClick(View view)
  {
    if (owner.owner.listener != null)
      owner.owner.listener.onPrefsAction(HelpEvent.eResetBrush);
  }
}
