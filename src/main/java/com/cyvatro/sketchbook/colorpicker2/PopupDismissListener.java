/*
 * Runs when the window of one showing of an AnchoredPopup closes.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.widget.FrameLayout;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{

    final AnchoredPopup owner;
    final FrameLayout container;

    PopupDismissListener(AnchoredPopup o, FrameLayout cont){
        owner = o;
        container = cont;
    }

	@Override
	public void onDismiss() {
		
		// A view can have only one parent, so the content is detached to let the next showing
		// place it in a new frame.
		container.removeView(owner.contentView);
		
        owner.window.setOnDismissListener(null);

        if (!owner.suppressDismissCallbacks)
        {
            for (int i = 0; i < owner.dismissCallbacks.size(); ++i)
            {
                ((PopupCallback)owner.dismissCallbacks.get(i)).onPopupDismissed(owner);
            }
        }

        // Suppression covers a single dismissal.
        owner.suppressDismissCallbacks = false;
	}    
}
