/*
 * Turns the popup's selected id into two stored flags and a button label. Id 0 sets key "12" to
 * true, id 1 sets "12" to false and "13" to true, and id 2 sets both to false. Any other id
 * changes nothing.
 */
package com.cyvatro.sketchbook.settings;

import com.cyvatro.sketchbook.colorpicker2.AnchoredPopup;
import com.cyvatro.sketchbook.colorpicker2.MenuPopup;
import com.cyvatro.sketchbook.colorpicker2.PopupCallback;
import com.sketchbool.app.R;

class PenPopupSelectionListener implements PopupCallback
{
  final PenSettingView owner;

  PenPopupSelectionListener(PenSettingView pensettingview)
  {
    this.owner = pensettingview;
  }

  @Override
  public void onPopupDismissed(AnchoredPopup anchoredpopup)
  {
    // The cast requires this callback to be registered only on a MenuPopup; the case values match
    // AUTO, ON and OFF in PenSettingView.
    switch(((MenuPopup)(anchoredpopup)).getSelectedId()){
      case 0:
        // This case leaves "13" untouched, so its last value is kept for when "12" is later set to
        // false.
        owner.setFlag("12", true);
        owner.popupButton.setText(R.string.prefs_auto);
        break;
      case 1:
        owner.setFlag("12", false);
        owner.setFlag("13",true);
        owner.popupButton.setText(R.string.prefs_on);
        break;
      case 2:
        owner.setFlag("12", false);
        owner.setFlag("13",false);
        owner.popupButton.setText(R.string.prefs_off);
        break;
      default:
        //do nothing
        break;
    }
  }
}
