/*
 * Hides one marking-menu item once its collapse animation ends, and turns off the canvas overlay
 * at the same moment so both disappear together; the start and repeat callbacks do nothing.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.view.View;
import android.view.animation.Animation;

import com.cyvatro.sketchbook.SketchBook;

/**
 * Listener for the collapse animation: hides the item and the overlay when it ends.
 */
class MenuHideListener implements Animation.AnimationListener {
	final MenuLayoutAnimator owner;
	final MenuDirection direction;
	final View view;
	final boolean visible;

	MenuHideListener(MenuLayoutAnimator owner, MenuDirection direction, View view, boolean visible) {
		this.owner = owner;
		this.direction = direction;
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the item's layout space, unlike GONE, so the menu geometry stays put for
		// the next expand.
		view.setVisibility(View.INVISIBLE);
		SketchBook.getInstance().getCanvasView().setOverlayShown(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
