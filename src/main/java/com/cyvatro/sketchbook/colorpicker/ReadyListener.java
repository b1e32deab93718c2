/*
 * Called by ColorManager.finishLoad with true, after the default presets are parsed.
 */
package com.cyvatro.sketchbook.colorpicker;

public interface ReadyListener
{
	public abstract void onReady(boolean ready);
}
