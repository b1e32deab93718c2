/*
 * Keeps a list of Layer wrappers, and one view row for each, in step with the native layer stack.
 * Every stack change goes through onLayersChanged, which marks the document modified, tells
 * autosave and rebuilds the rows with updateLayers. Lighter changes, such as selection or opacity,
 * go through refresh, which only redraws the existing rows when the handler's message arrives.
 * show and hide attach the panel to the canvas view and detach it, and release frees the wrappers
 * and drops any queued refresh.
 */
package com.cyvatro.sketchbook.layereditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.ImageLoader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The layers panel: the LayerToolbar above the list of the document's layers, top layer first.
 * It adds its own view to the editor container at the bounds the layout gives it. It is also the
 * layer controller that adds, duplicates, merges and deletes layers through LayerNativeInterface.
 */
public class LayerEditor
    implements LayerProvider, OpacityListener
{
    /**
     * refresh() only posts message 0 while none is pending, so a burst of canvas changes
     * refreshes the panel once; LayerEditorHandler then calls listener.onUpdate.
     */
    boolean updatePending;
    /**
     * Set to this in the constructor, so the handler's call reaches onUpdate here.
     */
    LayerEditor listener;
    Object target;
    Object data;

    private LayerEditorHandler handler;
    private LinearLayout panel;
    private LinearLayout list;
    private LayerToolbar toolbar;
    /**
     * Wrappers for the rows on screen, in the same top-first order; they are released before every
     * rebuild.
     */
    private ArrayList<Layer> layers;
    /**
     * Null until setCameraImage is called.
     */
    private Uri cameraImage;
    /**
     * Guards show and hide, so the panel is never added twice or removed when it is not attached.
     */
    private boolean showing;

    public LayerEditor(Context context)
    {
        updatePending = false;
        listener = this;
        handler = new LayerEditorHandler(this);
        layers = new ArrayList<Layer>();
        showing = false;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // This runs before the toolbar exists, which is why updateLayers checks toolbar for null.
        updateLayers();
        toolbar = new LayerToolbar(context, this);
        // The toolbar is added first, so it sits above the scrolling list.
        panel.addView(toolbar);
        ScrollView scrollview = new ScrollView(context);
        scrollview.addView(list);
        // The list is a column of previews at the right; the rest of the panel lets touches
        // through to the canvas.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(96), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.RIGHT;
        panel.addView(scrollview, layoutparams);
    }

    public static int getMaxLayerCount()
    {
        return LayerLimits.getMaxLayers();
    }

    public void show()
    {
        if (!showing)
            SketchBook.getInstance().getCanvasView().addView(panel);
        showing = true;
    }

    public void hide()
    {
        if (showing)
            ((ViewGroup) panel.getParent()).removeView(panel);
        showing = false;
    }

    public boolean isShowing()
    {
        return showing;
    }

    public void release()
    {
        // Drops any queued refresh, so onUpdate cannot run after the wrappers are released.
        handler.removeMessages(0);
        releaseLayers();
    }

    public void setBounds(int left, int top, int right, int bottom)
    {
        // Measuring with EXACTLY specs before layout sizes the panel and its children to these
        // bounds.
        panel.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        panel.layout(left, top, right, bottom);
    }

    /**
     * Re-initialises the native layers to a single empty one.
     */
    public void reset()
    {
        // Native state is reset first, so updateLayers reads the new stack.
        LayerNativeInterface.initialize();
        updateLayers();
    }

    public void reload()
    {
        // Rebuilds the rows from the native stack as it stands, without marking the document
        // modified.
        updateLayers();
    }

    public void refresh()
    {
        // Until updatePending is cleared again, further calls do nothing.
        if (!updatePending)
        {
            updatePending = true;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Called from LayerEditorHandler: redraws the previews, moves the highlight to the current
     * layer and syncs the toolbar.
     */
    void onUpdate(Object obj, Object obj1)
    {
        // updateLayers adds only HighlightFrames to the list, so this cast holds.
        for (int i = 0; i < list.getChildCount(); i++)
        {
            HighlightFrame highlightframe = (HighlightFrame) list.getChildAt(i);
            // Only the frame of the current layer is allowed to draw, so only that row shows a
            // highlight.
            highlightframe.setWillNotDraw(!highlightframe.getContent().layer.isCurrentLayer());
            highlightframe.getContent().refresh();
            highlightframe.invalidate();
        }
        toolbar.refresh();
    }

    /**
     * Rebuilds the list from the native layer stack, one row per layer, top layer first. Rows
     * keep the canvas aspect ratio.
     */
    public void updateLayers()
    {
        // Old wrappers are released before the new ones, one per native layer, are made.
        releaseLayers();
        list.removeAllViews();
        int rowWidth = DisplayUtils.dpToPx(96);
        int rowHeight = rowWidth;
        // Rows keep the canvas ratio, and multiplying before dividing keeps integer precision: a
        // 192 px row for a 1000 x 1500 canvas is 192 * 1500 / 1000 = 288 px high. A zero width
        // would divide by zero, so the rows stay square in that case.
        if (LayerNativeInterface.getCanvasWidth() > 0)
            rowHeight = (rowWidth * LayerNativeInterface.getCanvasHeight()) / LayerNativeInterface.getCanvasWidth();
        // Counting down from the top index puts the top layer in the first row. Each frame is
        // given its native index, not its row number.
        for (int index = LayerNativeInterface.getLayerCount() - 1; index >= 0; index--)
        {
            Layer layer = new Layer(LayerNativeInterface.getLayerId(index));
            layer.setListener(this);
            layers.add(layer);
            HighlightFrame highlightframe = new HighlightFrame(new LayerView(list.getContext(), layer));
            highlightframe.setPosition(index);
            highlightframe.setWillNotDraw(!layer.isCurrentLayer());
            list.addView(highlightframe, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        if (toolbar != null)
            toolbar.refresh();
    }

    public Layer getCurrentLayer()
    {
        // When no listed wrapper is current, for example before any rows exist, a new wrapper is
        // made from the native current id. That wrapper is not added to layers and is not released
        // here.
        for (int i = 0; i < layers.size(); i++)
            if (layers.get(i).isCurrentLayer())
                return layers.get(i);
        return new Layer(LayerNativeInterface.getCurrentLayer());
    }

    public int getLayerCount()
    {
        // The count comes from native code, so it is correct even between a stack change and the
        // rebuild.
        return LayerNativeInterface.getLayerCount();
    }

    public void onOpacityChanged(int opacity)
    {
        // Opacity leaves the stack unchanged, so the lighter refresh is enough.
        refresh();
    }

    /**
     * A null buffer adds an empty layer; otherwise the width x height ARGB pixels become a new layer.
     */
    public void addLayer(ByteBuffer pixels, int width, int height)
    {
        // An image layer is added at opacity 1.0, with select set to true.
        if (pixels == null)
            LayerNativeInterface.addLayer();
        else
            LayerNativeInterface.AddImageLayer(pixels, width, height, 1.0F, true);
        onLayersChanged();
    }

    public void duplicateLayer()
    {
        LayerNativeInterface.duplicateLayer();
        onLayersChanged();
    }

    public void mergeLayer()
    {
        LayerNativeInterface.mergeLayerDown();
        onLayersChanged();
    }

    public void deleteLayer(Layer layer)
    {
        // Native deleteLayer acts on the current layer, so the target is selected first; the
        // earlier selection is not restored.
        LayerNativeInterface.selectLayer(layer.getLayerId());
        LayerNativeInterface.deleteLayer();
        onLayersChanged();
    }

    /**
     * blendMode is the native code: 0 normal, 1 multiply, 2 add, 3 screen.
     */
    public void setBlendMode(int blendMode)
    {
        LayerNativeInterface.setBlendMode(blendMode);
        onLayersChanged();
    }

    /**
     * Layer actions are refused while the current layer is locked.
     */
    public boolean isLocked()
    {
        // The current layer is looked up on every call, so the result follows selection changes.
        return getCurrentLayer().isTransparencyLocked();
    }

    /**
     * The camera writes its shot to this uri; onCameraResult loads it.
     */
    public void setCameraImage(Uri uri)
    {
        cameraImage = uri;
    }

    /**
     * orientation is the device's when it lies on its side (3 or 4), which turns the shot upright;
     * any other value keeps it as taken.
     */
    public void onCameraResult(int orientation)
    {
        Bitmap bitmap = new ImageLoader().loadBitmap(SketchBook.getInstance(), cameraImage);
        // A failed load leaves bitmap null, and addImageLayer then adds nothing.
        if (bitmap != null && (orientation == 3 || orientation == 4))
        {
            Matrix matrix = new Matrix();
            // Orientation 3 rotates by 90 degrees and 4 by -90. The rotated copy swaps width and
            // height, so 4000 x 3000 becomes 3000 x 4000.
            matrix.postRotate(orientation == 3 ? 90F : -90F);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        addImageLayer(bitmap);
    }

    public void onImageSelected(Uri uri)
    {
        // Same path as the camera shot, but with no rotation.
        addImageLayer(new ImageLoader().loadBitmap(SketchBook.getInstance(), uri));
    }

    private void addImageLayer(Bitmap bitmap)
    {
        if (bitmap == null)
            return;
        // Four bytes per pixel, which fits an ARGB_8888 bitmap: 1000 x 800 takes 3,200,000 bytes.
        // The buffer is direct because it goes straight to native code.
        ByteBuffer bytebuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(bytebuffer);
        addLayer(bytebuffer, bitmap.getWidth(), bitmap.getHeight());
        // The pixels were already copied into the buffer, so recycling the bitmap does not touch
        // the new layer.
        bitmap.recycle();
    }

    private void onLayersChanged()
    {
        // The canvas view is updated only when CanvasState is enabled; the other steps always run.
        if (CanvasState.enabled)
            CanvasManager.getInstance().updateView(true);
        SketchBook.getInstance().getCanvasView().getChangeTracker().setModified(true);
        AutosaveManager.getInstance().onDocumentChanged();
        updateLayers();
    }

    private void releaseLayers()
    {
        // Each wrapper is released once, and clearing the list stops a later call from releasing
        // it again.
        for (int i = 0; i < layers.size(); i++)
            layers.get(i).release();
        layers.clear();
    }
}
