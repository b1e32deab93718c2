/*
 * Sends a tap on the transform bar's commit button to its controller, and does nothing while no
 * controller is set.
 */
package com.cyvatro.sketchbook.toolbar;

import android.view.View;

class CommitClickListener implements android.view.View.OnClickListener {
	final TransformToolBar transformBar;

	CommitClickListener(TransformToolBar bar) {
		transformBar = bar;
	}

	@Override
	public void onClick(View v) {
		if (transformBar.controller != null)			
			transformBar.controller.onCommit();
	}
}
