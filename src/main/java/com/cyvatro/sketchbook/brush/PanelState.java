/*
 * Holds the shown panel, 0 for presets or 1 for settings, and the grid page.
 */
package com.cyvatro.sketchbook.brush;

public class PanelState {
	public int panel = 0;
	public int page = 0;
}
