/*
 * Gives every caller that needs the app icon the same fixed drawable id.
 */
package com.cyvatro.sketchbook;

import com.sketchbool.app.R;

/**
 * The app icon, as used on dialogs and notifications.
 */
public class ResourceIcons {
	public static int getIconResource() {
		return R.drawable.sbm;
	}
}
