/*
 * Represents one canvas layer by its native id and forwards visibility, lock, opacity, selection
 * and index queries to LayerNativeInterface, which holds the real layer state. Opacity changes and
 * selections run under AutoSaveRecorder.LOCK and are recorded for autosave. Previews come from a
 * native pixel buffer copied into a bitmap and then composed over a checkerboard. getPreview
 * consumes the cached bitmap, so each call rebuilds it. release recycles the bitmaps this object
 * holds.
 */
package com.cyvatro.sketchbook.layereditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.cyvatro.debug.DebugLog;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutoSaveRecorder;
import com.cyvatro.sketchbook.autosave.AutoSaveState;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.ResourceStrings;
import com.sketchbool.app.R;

import java.nio.ByteBuffer;

public class Layer
{
    /**
     * Display names for the blend modes, resolved from resources when the class loads;
     * LayerToolbar maps native mode numbers to these.
     */
    public static final String BLEND_NORMAL = ResourceStrings.getString(R.string.layer_blend_normal);
    public static final String BLEND_ADD = ResourceStrings.getString(R.string.layer_blend_add);
    public static final String BLEND_MULTIPLY = ResourceStrings.getString(R.string.layer_blend_multiply);
    public static final String BLEND_SCREEN = ResourceStrings.getString(R.string.layer_blend_screen);

    /**
     * Top of the 0..255 slider scale, used to convert to and from native 0..1 opacity.
     */
    private static final float MAX_OPACITY = 255F;
    private int layerId;
    private Bitmap previewBitmap;
    private ByteBuffer previewBuffer;
    private Bitmap checkersBitmap;
    private Bitmap checkersWhiteBitmap;
    private OpacityListener listener;
    private LayerChangeListener observer;
    /**
     * Cached native index, set at construction and refreshed by getLayerIndex.
     */
    private int layerIndex;

    /**
     * Pixels cropped from each preview edge in buildPreviewBitmap.
     */
    private int insetX;
    private int insetY;

    public Layer(int layerId)
    {
        previewBitmap = null;
        previewBuffer = null;
        // Each Layer decodes its own copies of the two checkerboards, which release recycles.
        checkersBitmap = BitmapFactory
                .decodeResource(SketchBook.getInstance().getResources(), R.drawable.checkers);
        checkersWhiteBitmap = BitmapFactory.decodeResource(SketchBook.getInstance()
                .getResources(), R.drawable.checkers_white);
        listener = null;
        observer = null;
        insetX = 5;
        insetY = 5;
        this.layerId = layerId;
        refreshLayerIndex();
    }

    public void release()
    {
        // Each bitmap is checked before recycling, so a second release call skips bitmaps already
        // recycled.
        if (previewBitmap != null && !previewBitmap.isRecycled())
            previewBitmap.recycle();
        if (checkersBitmap != null && !checkersBitmap.isRecycled())
            checkersBitmap.recycle();
        if (checkersWhiteBitmap != null && !checkersWhiteBitmap.isRecycled())
            checkersWhiteBitmap.recycle();
    }

    public void setListener(OpacityListener opacitylistener)
    {
        listener = opacitylistener;
    }

    public int getLayerIndex()
    {
        // Re-read on each call so the value reflects the native order at call time rather than at
        // construction.
        refreshLayerIndex();
        return layerIndex;
    }

    public void setTransparencyLocked(boolean flag)
    {
        LayerNativeInterface.setLayerTransparencyLocked(flag, layerId);
    }

    public int getLayerId()
    {
        return layerId;
    }

    public boolean isCurrentLayer()
    {
        int i = LayerNativeInterface.getCurrentLayer();
        return layerId == i;
    }

    public void setVisible(boolean flag)
    {
        LayerNativeInterface.setLayerVisible(layerId, flag);
    }

    public boolean isVisible()
    {
        return LayerNativeInterface.isLayerVisible(layerId);
    }

    public boolean isTransparencyLocked()
    {
        return LayerNativeInterface.isLayerTransparencyLocked(layerId);
    }

    public int getScaledOpacity()
    {
        float f = LayerNativeInterface.getLayerOpacity(layerId);
        // The cast truncates: native 0.5 gives 127 (127.5 rounded down), and 0.502 gives 128.
        return (int) (MAX_OPACITY * f);
    }

    public float getOpacity()
    {
        return LayerNativeInterface.getLayerOpacity(layerId);
    }

    /**
     * scaledOpacity is on the 0..255 slider scale; for example 128 becomes about 0.502 natively.
     */
    public void setOpacity(int scaledOpacity)
    {
        long l = System.currentTimeMillis();
        synchronized (AutoSaveRecorder.LOCK)
        {
            AutoSaveRecorder.beginUpdate();
            float f = (float) scaledOpacity / MAX_OPACITY;
            LayerNativeInterface.setLayerOpacity(layerId, f);
            // Repaint, autosave start and recording happen only when an OpacityListener is
            // attached; without one the native opacity still changes.
            if (listener != null)
            {
                listener.onOpacityChanged(scaledOpacity);
                if (CanvasState.active)
                    CanvasManager.getInstance().updateView(true);
                // Autosave is started on the first change if it is not already running.
                if (!AutosaveManager.getInstance().isActive())
                    AutosaveManager.getInstance().start();
                // Records the layer's index as it stands now, read again from the native side.
                AutoSaveRecorder.getInstance().recordLayerAttributes(getLayerIndex(), f, LayerNativeInterface.getBlendMode());
            }
        }
        // The logged time covers waiting for the lock as well as the native update.
        DebugLog.logDebug((new StringBuilder()).append("exec_updateattribute in setOpacity cost : ").append(
                System.currentTimeMillis() - l).toString());
    }

    public void refreshLayerIndex()
    {
        layerIndex = LayerNativeInterface.getLayerIndex(layerId);
    }

    public void selectLayer()
    {
        // The previous index must be read before selectLayer changes the native current layer; it
        // is read, and recorded, only when autosave is active.
        boolean started = AutosaveManager.getInstance().isActive();
        int previousIndex = 0;
        if (started)
        {
            int previousLayer = LayerNativeInterface.getCurrentLayer();
            previousIndex = LayerNativeInterface.getLayerIndex(previousLayer);
        }
        synchronized (AutoSaveRecorder.LOCK)
        {
            // Selection and the autosave state update happen together under the lock; recording
            // happens after the lock is released.
            LayerNativeInterface.selectLayer(layerId);
            AutoSaveState.getInstance().onLayerSelected();
        }
        if (started)
            AutoSaveRecorder.getInstance().recordLayerSelection(previousIndex);
    }

    public void onUpdate()
    {
    }

    /**
     * Always returns a new bitmap; the cached preview is recycled inside buildPreviewBitmap, so
     * the next call takes the createPreview path.
     */
    public Bitmap getPreview(int width, int height)
    {
        updatePreview(width, height);
        return buildPreviewBitmap();
    }

    public void updatePreview(int width, int height)
    {
        // Three cases: no bitmap yet, the same size (refill from the existing native buffer), or a
        // size change (new bitmap and buffer).
        if (previewBitmap == null)
            createPreview(width, height);
        else
        if (previewBitmap.getWidth() == width && previewBitmap.getHeight() == height)
        {
            LayerNativeInterface.updateLayerPreview(layerId);
            // copyPixelsFromBuffer reads from the buffer's position and advances it, so the buffer
            // is rewound before the copy and again after it for the next reader.
            previewBuffer.rewind();
            previewBitmap.copyPixelsFromBuffer(previewBuffer);
            previewBuffer.rewind();
        } else
        {
            createPreview(width, height);
        }
        if (CanvasState.active)
            CanvasManager.getInstance().updateView(true);
    }

    private void createPreview(int width, int height)
    {
        // ARGB_8888 uses 4 bytes per pixel, so the native buffer must hold width*height*4 bytes;
        // 100x80 needs 32000.
        previewBitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        // The buffer is kept after this call and reused for later same-size updates.
        previewBuffer = LayerNativeInterface.getLayerPreview(layerId, width, height);
        previewBuffer.rewind();
        previewBitmap.copyPixelsFromBuffer(previewBuffer);
        previewBuffer.rewind();
    }

    // Draws the checkerboard background, then the inset layer content over it
    private Bitmap buildPreviewBitmap()
    {
        // The copy is mutable so the canvas can draw into it; its original pixels are then covered
        // by the checkerboard.
        Bitmap bitmap = previewBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A dirty preview gets the white checkerboard, a clean one the plain checkerboard.
        if (LayerNativeInterface.isLayerPreviewDirty(layerId))
        {
            Log.d("Layer Preview", "Dirty");
            canvas.drawBitmap(checkersWhiteBitmap, 0.0F, 0.0F, paint);
        } else
        {
            Log.d("Layer Preview", "Clean");
            canvas.drawBitmap(checkersBitmap, 0.0F, 0.0F, paint);
        }
        int width = previewBitmap.getWidth();
        int height = previewBitmap.getHeight();
        // The source rectangle crops the insets from every side and is stretched to full size: for
        // 100x80 the region 5,5..95,75 fills 0,0..100,80.
        Rect rect = new Rect(insetX, insetY, width - insetX, height - insetY);
        Rect rect1 = new Rect(0, 0, width, height);
        canvas.drawBitmap(previewBitmap, rect, rect1, paint);
        // The cached bitmap is recycled here, so previewBitmap is null after every getPreview
        // call.
        previewBitmap.recycle();
        previewBitmap = null;
        return bitmap;
    }
}
