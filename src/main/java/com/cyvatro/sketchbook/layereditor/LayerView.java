/*
 * Custom view that keeps one preview bitmap of its Layer and fetches a new one on every refresh,
 * including each size change.
 */
package com.cyvatro.sketchbook.layereditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvatro.sketchbook.SketchBook;

/**
 * One row of the layer list: the layer's preview, inset by the 2px highlight of its frame. A tap
 * selects the layer.
 */
public class LayerView extends View
    implements android.view.View.OnClickListener
{
    final Layer layer;
    private Bitmap preview = null;

    public LayerView(Context context, Layer layer)
    {
        super(context);
        this.layer = layer;
        setOnClickListener(this);
    }

    public void refresh()
    {
        // The preview is 4 px smaller in each direction, which leaves a 2 px inset on every side.
        // A view 4 px or less in either direction keeps its old preview.
        if (getWidth() > 4 && getHeight() > 4)
            preview = layer.getPreview(getWidth() - 4, getHeight() - 4);
        invalidate();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        refresh();
    }

    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn until a preview exists.
        if (preview != null)
            canvas.drawBitmap(preview, 2F, 2F, null);
    }

    public void onClick(View view)
    {
        layer.selectLayer();
        // Selecting changes which row is current, so the canvas view's layer controller is asked
        // to refresh.
        SketchBook.getInstance().getCanvasView().getLayerController().refresh();
    }
}
