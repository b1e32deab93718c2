/*
 * Draws a round colour cursor made of a thick ring in a settable colour, a white and a black thin
 * outline, and a black crosshair with a small gap at its centre. The crosshair path is built once
 * in the constructor from a fixed 50 dp radius. The circles are sized from the view width on every
 * draw.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.cyvatro.sketchbook.util.DisplayUtils;

public class ColorCursorView extends View
{

    private Paint ringPaint;
    private Paint crossPaint;
    private Path crossPath;
    /**
     * Read only in onDraw, and setRingColor does not invalidate, so a new colour appears at the
     * next redraw.
     */
    int ringColor;
    boolean active;
    int crossStrokeWidth;
    int ringStrokeWidth;
    int crossLength;
    int radius;

    public ColorCursorView(Context context)
    {
        super(context);
        this.ringPaint = null;
        this.crossPaint = null;
        this.crossPath = null;
        this.ringColor = Color.WHITE;
        this.active = false;
        this.crossStrokeWidth = DisplayUtils.dpToPx(2);
        this.ringStrokeWidth = DisplayUtils.dpToPx(10);
        this.crossLength = DisplayUtils.dpToPx(5);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth((float) this.ringStrokeWidth);
        this.crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.crossPaint.setStyle(Paint.Style.STROKE);
        this.crossPaint.setStrokeWidth((float) this.crossStrokeWidth);
        this.crossPaint.setColor(Color.BLACK);
        this.crossPath = new Path();
        this.radius = DisplayUtils.dpToPx(50);
        // Each cross arm runs from crossLength out to this radius, e.g. from 5 dp to 50 − 2 × 2 =
        // 46 dp, leaving a 10 dp empty square around the centre.
        int circleRadius = this.radius - this.crossStrokeWidth * 2;
        this.crossPath.moveTo(0.0f, (float) (this.crossLength * -1));
        this.crossPath.lineTo(0.0f, (float) (circleRadius * -1));
        this.crossPath.moveTo(0.0f, (float) this.crossLength);
        this.crossPath.lineTo(0.0f, (float) circleRadius);
        this.crossPath.moveTo((float) (this.crossLength * -1), 0.0f);
        this.crossPath.lineTo((float) (circleRadius * -1), 0.0f);
        this.crossPath.moveTo((float) this.crossLength, 0.0f);
        this.crossPath.lineTo((float) circleRadius, 0.0f);
    }

    public void setRingColor(int color)
    {
        this.ringColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Moves the origin to the view centre so the circles and the cross path, both built around
        // 0,0, are centred.
        canvas.translate((float) this.getWidth() / 2.0f, (float) this.getHeight() / 2.0f);
        
        // Only the width sets the radius, so in a view taller than it is wide the circles still
        // fit the width.
        this.radius = this.getWidth() / 2;
        
        this.ringPaint.setColor(this.ringColor);
        // Ring, white and black circles sit at different radii. With width 100 px and a 4 px cross
        // stroke, the ring is centred at 50 − 12 = 38, the white outline at 48 and the black one
        // at 44. Later circles are painted over the ring's edge.
        canvas.drawCircle(0.0f, 0.0f, (float) (this.radius - this.crossStrokeWidth * 3), this.ringPaint);
        
        this.crossPaint.setColor(Color.WHITE);
        canvas.drawCircle(0.0f, 0.0f, (float) (this.radius - this.crossStrokeWidth / 2), this.crossPaint);
        
        this.crossPaint.setColor(Color.BLACK);
        canvas.drawCircle(0.0f, 0.0f, (float) (this.radius - this.crossStrokeWidth * 3 / 2), this.crossPaint);
        
        // crossPaint is still black from the line before, so the crosshair is drawn in black.
        canvas.drawPath(this.crossPath, this.crossPaint);
    }
}
