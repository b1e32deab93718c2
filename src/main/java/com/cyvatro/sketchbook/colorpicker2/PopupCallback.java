/*
 * Notified by PopupDismissListener when an AnchoredPopup closes, unless suppressed.
 */
package com.cyvatro.sketchbook.colorpicker2;

public interface PopupCallback
{
    public void onPopupDismissed(AnchoredPopup popup);
}
