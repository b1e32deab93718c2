/*
 * Builds the canvas view with no further setup.
 */
package com.cyvatro.sketchbook.universal.canvas;

import android.content.Context;

public class CanvasViewFactory {
	public static CanvasView create(Context context) {
		return new CanvasView(context);
	}
}
