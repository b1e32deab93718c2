/*
 * Handles a tap on the hard button: sets the selector's profile to hard, restyling the buttons,
 * then reports the stored profile to the selector's listener if one is set.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class HardClickListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		owner.setProfile(BrushHardness.eHard);
		if (owner.listener != null)
			owner.listener.onProfileChanged(owner.profile);
	}

	final BrushProfileSelector owner;

	HardClickListener(BrushProfileSelector brushprofileselector) {
		owner = brushprofileselector;
	}
}
