/*
 * Plain static flags with no locking, shared across the canvas classes; CanvasView.onSizeChanged
 * switches all five on at once, and onTouchEvent reads enabled to ignore touches before that.
 */
package com.cyvatro.sketchbook.universal.canvas;

/**
 * Refresh switches read around native changes. All stay false until the canvas view has created
 * the CanvasManager and its display bitmap; from then on every native change is followed by a
 * redraw (dirty, enabled, autoRefresh, active) or a sync of the canvas size (syncEnabled).
 */
public class CanvasState {
	public static boolean dirty = false;
	/**
	 * Checked first on every touch: while false, CanvasView declines the whole gesture.
	 */
	public static boolean enabled = false;
	public static boolean autoRefresh = false;
	public static boolean active = false;
	public static boolean syncEnabled = false;
}
