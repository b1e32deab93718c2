/*
 * Shows PenSettingView's popupMenu anchored to the clicked view; this listener is only attached in
 * auto mode, where popupMenu exists.
 */
package com.cyvatro.sketchbook.settings;

import android.view.View;

class PenPopupClickListener implements View.OnClickListener
{
  final PenSettingView owner;

  PenPopupClickListener(PenSettingView pensettingview)
  {
    this.owner = pensettingview;
  }

  public void onClick(View view)
  {
    owner.popupMenu.showAnchoredTo(view);
  }
}
