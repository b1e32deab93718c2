package com.cyvatro.sketchbook.universal.canvas.interaction;

/**
 * State of the touch on the canvas, kept by the canvas view and read by the tools.
 */
public class CanvasInteraction {
	/** Pen-only mode (pref "13"): a finger navigates, only a stylus draws. */
	public static boolean enabled = false;
	/** Two or more fingers have been down since the touch began. */
	public static boolean multiTouchMode = false;
	/** The same, as seen by the colour picker. */
	public static boolean interacting = false;
	/** The view is being panned or zoomed, so the touch does not draw. */
	public static boolean navigationMode = false;
	/** A finger in pen-only mode: its input does not draw. */
	public static boolean inputSuspended = false;
	/** A stylus is down, with real pressure. */
	public static boolean pressureMode = false;
	/** The stylus eraser end is down. */
	public static boolean eraserMode = false;
	/** The same for filling: a finger in pen-only mode does not fill. */
	public static boolean inputLocked = false;
	/** A stylus passes that lock. */
	public static boolean inputOverride = false;
	/** A two-finger gesture is running. */
	public static boolean gestureActive = false;
	/** A two-finger gesture ended during this touch. */
	public static boolean gestureCompleted = false;
}
