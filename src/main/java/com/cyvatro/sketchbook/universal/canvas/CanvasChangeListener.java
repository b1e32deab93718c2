/*
 * A single callback with no arguments; the listener reads whatever state it needs itself.
 */
package com.cyvatro.sketchbook.universal.canvas;

/**
 * Told by the canvas view after the content changed, for example at the end of a stroke.
 */
public interface CanvasChangeListener {
	void onCanvasChanged();
}
