/*
 * A plain child view of the canvas that paints the shared CanvasManager.canvasBitmap at the
 * origin; every redraw goes through refresh, which only schedules it.
 */
package com.cyvatro.sketchbook.universal.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.universal.document.CanvasManager;

/**
 * Shows the display bitmap that the native side composites the document into.
 */
public class CanvasRenderView extends View {
	public CanvasRenderView(Context context) {
		super(context);
	}

	/**
	 * Redraws the display bitmap; may be called off the UI thread.
	 */
	public void refresh() {
		// postInvalidate only queues the redraw, so several calls before the next frame result in
		// one onDraw.
		postInvalidate();
	}

	/**
	 * A refresh after an edit of the document (true) also marks the document changed.
	 */
	public void refresh(boolean edited) {
		if (edited) {
			// The document is marked modified before the redraw is queued, so a check right after
			// this call already sees the change.
			SketchBook.getInstance().getCanvasView().getChangeTracker().setModified(true);
		}
		refresh();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Null until the canvas has been created; until then the view stays empty instead of
		// failing.
		if (CanvasManager.canvasBitmap != null) {
			// Drawn unscaled at 0,0, since the bitmap already has the view's size.
			canvas.drawBitmap(CanvasManager.canvasBitmap, 0, 0, null);
		}
	}
}
