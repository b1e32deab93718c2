/*
 * Ties one item's animation to layout and overlay state. When the animation starts, the owner's
 * layoutItem places the view using the stored direction and visibility flag. When it ends, the
 * canvas container's overlay is marked as not shown.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.view.View;
import android.view.animation.Animation;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.canvas.EditorContainer;

class MenuAnimationListener implements Animation.AnimationListener {
	final MenuLayoutAnimator owner;
	final View view;
	final MenuDirection direction;
	final boolean visible;
	
    MenuAnimationListener(MenuLayoutAnimator owner, View view, MenuDirection direction, boolean visible) {
    	this.owner = owner;
    	this.view = view;
    	this.direction = direction;
    	this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EditorContainer containerView = SketchBook.getInstance().getCanvasView();
        containerView.setOverlayShown(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    	// Laying out now gives the view the final box that its translation offsets were measured
    	// against.
    	owner.layoutItem(view, direction, visible);
    }
}
