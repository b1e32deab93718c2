/*
 * Closes the login activity when the view it is attached to is clicked.
 */
package com.cyvatro.immio;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final OAuthActivity activity;

	BackClickListener(OAuthActivity oAuthActivity) {
		activity = oAuthActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
