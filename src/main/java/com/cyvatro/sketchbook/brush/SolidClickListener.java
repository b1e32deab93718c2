/*
 * Handles a tap on the solid button: sets the selector's profile to solid, restyling the buttons,
 * then reports the stored profile to the selector's listener when one is registered.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class SolidClickListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		owner.setProfile(BrushHardness.eSolid);
		if (owner.listener != null)
			owner.listener.onProfileChanged(owner.profile);
	}

	final BrushProfileSelector owner;

	SolidClickListener(BrushProfileSelector brushprofileselector) {
		owner = brushprofileselector;
	}
}
