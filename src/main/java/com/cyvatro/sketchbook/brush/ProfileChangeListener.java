/*
 * Callback that the selector's click handlers invoke with the chosen hardness after the buttons
 * have been restyled.
 */
package com.cyvatro.sketchbook.brush;

public interface ProfileChangeListener {

	public abstract void onProfileChanged(BrushHardness hardness);
}
