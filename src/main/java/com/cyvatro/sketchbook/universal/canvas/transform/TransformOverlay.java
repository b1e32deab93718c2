/*
 * A preview that only ever draws: setShape picks the figure, setStartPoint and setEndPoint move
 * its corners, each triggering a redraw, and refresh clears both points so nothing is drawn until
 * the next start.
 */
package com.cyvatro.sketchbook.universal.canvas.transform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

/**
 * Drawn just above the canvas: the live preview of a line (1), rectangle (2) or circle (3) shape
 * between the start and end points of the touch. Shape 0 draws nothing.
 */
public class TransformOverlay extends View {
	/**
	 * Any value other than 1, 2 or 3 draws nothing.
	 */
	private int shape = 0;
	private Point start = null;
	private Point end = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TransformOverlay(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(0xff404040);
	}

	/**
	 * Forgets the last shape.
	 */
	public void refresh() {
		start = null;
		end = null;
		invalidate();
	}

	public void setShape(int shape) {
		this.shape = shape;
		invalidate();
	}

	public void setStartPoint(Point point) {
		// Copies the points, so a caller reusing its Point objects does not move the preview.
		start = new Point(point);
		// End starts equal to start, so the preview has zero size until the first setEndPoint.
		end = new Point(point);
		invalidate();
	}

	public void setEndPoint(Point point) {
		end = new Point(point);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn before a start point is set or after refresh.
		if (start == null || end == null) {
			return;
		}
		// Normalised so that any drag direction works: a start of 50,80 and an end of 10,20 give
		// the rectangle 10,20 to 50,80.
		RectF r = new RectF(Math.min(start.x, end.x), Math.min(start.y, end.y),
				Math.max(start.x, end.x), Math.max(start.y, end.y));
		if (shape == 1) {
			// The line uses the raw points, which keeps its direction, not the normalised
			// rectangle.
			canvas.drawLine(start.x, start.y, end.x, end.y, paint);
		} else if (shape == 2) {
			canvas.drawRect(r, paint);
		} else if (shape == 3) {
			canvas.drawOval(r, paint);
		}
	}
}
