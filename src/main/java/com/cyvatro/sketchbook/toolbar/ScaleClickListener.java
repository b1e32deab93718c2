/*
 * Makes the scale button the selected one in the transform bar's toggle group, then tells the
 * controller about it if one is set.
 */
package com.cyvatro.sketchbook.toolbar;

import android.view.View;

class ScaleClickListener implements android.view.View.OnClickListener {
	final TransformToolBar transformBar;
	
	ScaleClickListener(TransformToolBar bar) {
		transformBar = bar;
	}

	@Override
	public void onClick(View v) {
		transformBar.toggleGroup.select(transformBar.scaleButton);
		if (transformBar.controller != null)
			transformBar.controller.onScaleSelected();
	}
}
