/*
 * Receives a brush after applyChanges has pushed its parameters to the native side.
 */
package com.cyvatro.sketchbook.brush2;

public interface BrushListener {
	void onBrushChanged(BrushInstance brush);
}
