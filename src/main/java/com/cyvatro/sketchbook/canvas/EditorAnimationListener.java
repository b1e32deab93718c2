/*
 * Finishes an editor panel flip. Once the animation ends it toggles the panel's brushSideShown
 * flag, shows the side that is now current, and then calls onFlipEnd.
 */
package com.cyvatro.sketchbook.canvas;

import android.view.animation.Animation;

class EditorAnimationListener implements Animation.AnimationListener {
	final EditorPanel panel;
	
	EditorAnimationListener(EditorPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		//the flip animation finished, so switch to the other side
		if(panel.brushSideShown) {
			panel.brushSideShown = false;
			panel.showColorSide();
		}
		else {
			panel.brushSideShown = true;
			panel.showBrushSide();
		}
		panel.onFlipEnd();
	}
}
