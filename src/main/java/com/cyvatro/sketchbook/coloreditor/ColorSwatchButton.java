/*
 * Draws the button as a colour swatch. The colour for its code fills a bitmap obtained from the
 * owning grid, and a shared drawable then cuts that fill to its own shape. The drawable, paint and
 * rectangle are static, so every instance shares them, and setDrawableId on one button changes the
 * shape used by all. setDrawableId must run before the first draw because drawing reads the
 * drawable's bitmap size.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

public class ColorSwatchButton extends ImageButton {
    private static int drawableId = 0;
    private static BitmapDrawable drawable = null;
    private static Paint paint = new Paint();
    private static Rect bounds = null;
    private String colorCode;
    private CopicGroupColor groupColor;

    public ColorSwatchButton(Context context, CopicGroupColor parent) {
        super(context);
        this.colorCode = null;
        this.groupColor = null;
        this.groupColor = parent;
    }

    public void setColorCode(String code) {
        this.colorCode = code;
    }

    public void setDrawableId(int id) {
        drawableId = id;
        setBackgroundDrawable(null);
        drawable = (BitmapDrawable) getContext().getResources().getDrawable(drawableId);
    }

    private Bitmap renderBitmap(String code) {
        int w = drawable.getBitmap().getWidth();
        int h = drawable.getBitmap().getHeight();
        Bitmap bitmap = this.groupColor.getMask(code);
        // The canvas draws straight into the bitmap returned by getMask, so that bitmap is
        // refilled on every draw.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(CopicGroupColor.getColor(code));
        paint.setFilterBitmap(true);
        // DST_IN keeps the colour fill only where the drawable is opaque, scaled by its alpha. The
        // mode is cleared afterwards because onDraw uses the same static paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(drawable.getBitmap(), boundsFor(w, h), boundsFor(w, h), paint);
        paint.setXfermode(null);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = drawable.getBitmap().getWidth();
        int h = drawable.getBitmap().getHeight();
        canvas.drawBitmap(renderBitmap(this.colorCode), boundsFor(w, h), boundsFor(w, h), paint);
        super.onDraw(canvas);
    }

    private Rect boundsFor(int w, int h) {
        // Reuses the cached rectangle while its size matches and replaces it when the size
        // differs.
        if (bounds == null) {
            bounds = new Rect(0, 0, w, h);
        } else if (!(bounds.width() == w && bounds.height() == h)) {
            bounds = new Rect(0, 0, w, h);
        }
        return bounds;
    }
}
