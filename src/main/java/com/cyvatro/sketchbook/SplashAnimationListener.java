/*
 * Animation listener for the splash in which only the end event acts. At the end it hides the
 * splash view if there is one, has SketchBook remove the splash and then checks for an autosave to
 * recover.
 */
package com.cyvatro.sketchbook;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the splash view down when its fade ends, then looks for an autosaved sketch to recover.
 */
class SplashAnimationListener implements Animation.AnimationListener {

    SplashAnimationListener(SketchBook sketchBook) {
        this.sketchBook = sketchBook;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // splashView may already be null; removeSplash and the recovery check run in either case.
        if (sketchBook.splashView != null) {
            sketchBook.splashView.setVisibility(View.GONE);
        }
        sketchBook.removeSplash();
        sketchBook.checkAutosaveRecovery();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final SketchBook sketchBook;
}
