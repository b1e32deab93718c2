/*
 * Wraps a single LayerView and draws a rounded outline in the highlight colour around it. The
 * child is sized to fill the frame. The frame also stores an integer position that callers set and
 * read back.
 */
package com.cyvatro.sketchbook.layereditor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.SketchBook;
import com.sketchbool.app.R;

public class HighlightFrame extends ViewGroup
{
    private LayerView content;
    private int position;

    public HighlightFrame(LayerView layerview)
    {
        super(SketchBook.getInstance());
        content = layerview;
        addView(content);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Child coordinates are relative to the frame, so left=10, right=110 gives the child a box
        // 100 wide starting at 0.
        content.layout(0, 0, right - left, bottom - top);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.hightlight));
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        // A 2px stroke with a 5px corner radius traced along the frame's own bounds.
        paint.setStrokeWidth(2.0F);
        RectF rectf = new RectF();
        rectf.left = 0.0F;
        rectf.top = 0.0F;
        rectf.right = getWidth();
        rectf.bottom = getHeight();
        canvas.drawRoundRect(rectf, 5F, 5F, paint);
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int i)
    {
        position = i;
    }

    public LayerView getContent()
    {
        return content;
    }
}
