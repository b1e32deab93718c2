/*
 * Callback that receives a touch MotionEvent and returns a boolean.
 */
package com.cyvatro.sketchbook;

import android.view.MotionEvent;

public interface TouchListener {

	public boolean handleTouch(MotionEvent event);
	
}
