/*
 * Callback notified with an integer value through onValueChanged.
 */
package com.cyvatro.sketchbook;

public interface ValueListener {

	public void onValueChanged(int value);
	
}
