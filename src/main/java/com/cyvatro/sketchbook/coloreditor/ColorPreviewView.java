/*
 * Draws a 42 dp round preview split down the middle, with the left half in one colour and the
 * right half in another, and a thin outline around both. A colour whose alpha is exactly zero is
 * drawn as a repeating checker bitmap instead. The bitmap is decoded on first use, shared by both
 * halves and freed through recycleBitmap.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.ViewGroup;
import android.view.View;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class ColorPreviewView extends View
{

    private Paint fillPaint;
    private Paint strokePaint;
    private Bitmap checkerBitmap;
    private BitmapShader checkerShader;
    /**
     * Half of the 42 dp view size, so the circle fills the view.
     */
    final int radius;
    int leftColor;
    int rightColor;

    public ColorPreviewView(Context context)
    {
        super(context);
        this.fillPaint = null;
        this.strokePaint = null;
        this.checkerBitmap = null;
        this.checkerShader = null;
        this.leftColor = Color.RED;
        this.rightColor = Color.GREEN;
        this.radius = DisplayUtils.dpToPx(21);
        int width = DisplayUtils.dpToPx(42);
        int height = DisplayUtils.dpToPx(42);
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Outline width is 2 raw pixels and is not scaled through dpToPx.
        this.strokePaint.setColor(-422785844);
        this.strokePaint.setStrokeWidth(2.0f);
    }

    public void setLeftColor(int color)
    {
        this.leftColor = color;
        this.invalidate();
    }

    public void setRightColor(int color)
    {
        this.rightColor = color;
        this.invalidate();
    }

    public int getRightColor()
    {
        return this.rightColor;
    }

    /**
     * Frees the checker bitmap only if it was loaded and not yet freed, so repeated calls are
     * harmless.
     */
    public void recycleBitmap()
    {
        if (this.checkerBitmap != null && !this.checkerBitmap.isRecycled())
        {
            this.checkerBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.translate((float) this.getWidth() / 2.0f, (float) this.getHeight() / 2.0f);
        
        // Only alpha 0 gets the checker; a half-transparent colour is painted flat with its own
        // alpha.
        if (Color.alpha(this.leftColor) != 0)
        {
            // The shader must be cleared, because a paint with a shader ignores its plain colour.
            this.fillPaint.setShader(null);
            this.fillPaint.setColor(this.leftColor);
        }
        else
        {
            this.fillPaint.setShader(this.getCheckerShader());
        }
        
        // Angles run clockwise from three o'clock, so a 180° sweep starting at 90° fills the left
        // half as a pie slice. The second arc, starting at 270°, fills the right half.
        canvas.drawArc(new RectF((float)(this.radius * -1), (float)(this.radius * -1), (float)this.radius, (float)this.radius), 90.0f, 180.0f, true, this.fillPaint);
        
        if (Color.alpha(this.rightColor) != 0)
        {
            this.fillPaint.setShader(null);
            this.fillPaint.setColor(this.rightColor);
        }
        else
        {
            this.fillPaint.setShader(this.getCheckerShader());
        }
        
        canvas.drawArc(new RectF((float)(this.radius * -1), (float)(this.radius * -1), (float)this.radius, (float)this.radius), 270.0f, 180.0f, true, this.fillPaint);
        
        // Drawn last so the outline sits on top of both halves.
        canvas.drawCircle(0.0f, 0.0f, (float)this.radius, this.strokePaint);
    }

    private Shader getCheckerShader()
    {
        if (this.checkerShader == null)
        {
            // Decoded once; later calls return the cached shader.
            this.checkerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.checkers3);
            this.checkerShader = new BitmapShader(this.checkerBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        return this.checkerShader;
    }
}
