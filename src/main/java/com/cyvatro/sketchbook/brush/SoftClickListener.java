/*
 * Handles a tap on the soft button: sets the selector's profile to soft, restyling the buttons,
 * then reports the stored profile to the selector's listener if one is set.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class SoftClickListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		owner.setProfile(BrushHardness.eSoft);
		if (owner.listener != null)
			owner.listener.onProfileChanged(owner.profile);
	}

	final BrushProfileSelector owner;

	SoftClickListener(BrushProfileSelector brushprofileselector) {
		owner = brushprofileselector;
	}
}
