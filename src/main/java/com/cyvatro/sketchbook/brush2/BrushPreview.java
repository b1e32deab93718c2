/*
 * View that draws a grey cross and a ring at its own centre; the ring is sized from the current
 * brush and coloured with the current colour.
 */
package com.cyvatro.sketchbook.brush2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyvatro.sketchbook.colorpicker.ColorManager;

/**
 * Offset-drawing cursor: a ring of the current brush size in the current colour, with a cross at
 * its centre, where the stroke is drawn. BrushTool places it on the offset point.
 */
public class BrushPreview extends View {
	final BrushTool owner;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BrushPreview(BrushTool owner, Context context) {
		super(context);
		this.owner = owner;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		BrushInstance brush = BrushManager.getInstance().getCurrentBrush();
		// The radius is half the brush size, kept between 2 and cx - 2 so the ring fits inside the
		// view, and it is 4 when there is no brush. Example: size 40 in a view 30 px wide gives
		// max(2, min(20, 13)) = 13.
		float r = (brush == null) ? 4 : Math.max(2, Math.min(brush.getSize() / 2, cx - 2));
		paint.setColor(Color.GRAY);
		canvas.drawLine(cx - 6, cy, cx + 6, cy, paint);
		canvas.drawLine(cx, cy - 6, cx, cy + 6, paint);
		// Alpha is forced to 255, so a translucent colour still draws a solid ring.
		paint.setColor(ColorManager.getInstance().getColor() | 0xFF000000);
		canvas.drawCircle(cx, cy, r, paint);
	}
}
