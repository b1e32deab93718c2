/*
 * Renders the brush preview. The native side fills a pixel buffer sized by initializePreviewSize,
 * renderPreview copies it into nativeBitmap, and showBitmap sets that bitmap as the view's
 * drawable. Nothing is drawn until onSizeChanged has created the bitmap and set initialized;
 * before then, redraw only logs. The preview mode is chosen from the active tool, the current
 * brush and the current color. A listener set on ColorManager in the constructor, and cleared in
 * release, redraws the preview whenever the color changes.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyvatro.config.PreferenceDefaults;
import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.coloreditor.ColorUtils;
import com.cyvatro.sketchbook.colorpicker.ColorChangeListener;
import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.nativeinterface.BrushInterface;
import com.sketchbool.app.R;

import java.nio.ByteBuffer;

/**
 * Shows a natively rendered brush preview, copied into an ARGB_8888 bitmap of the view's size.
 */
public class BrushPreviewView extends ImageView {
	private int width, height;
	private ColorChangeListener previewListener = new PreviewChangeListener(this);
	private ByteBuffer nativeData = null;
	private Bitmap nativeBitmap = null;
	private boolean initialized = false;
	
	/**
	 * Uses the same mode choice as renderPreview, but without any view state, and it ignores the
	 * buffer that getPreview returns.
	 */
	public static void updatePreview() {
		int previewMode = 1;
		BrushInstance currentBrush = BrushManager.getInstance().getCurrentBrush();
		ToolBase activeTool = ToolManager.getInstance().getActiveTool();
		if (activeTool != null) {
			if (activeTool.getName().contentEquals("FloodFill")) {
				previewMode = 2;
			} else if (currentBrush.getName()
					.contentEquals("soft_eraser")
					|| currentBrush.getName().contentEquals("hard_earse")) {
				// Erasers keep the default mode
			} else {
				int color = ColorManager.getInstance().getColor();
				boolean isErase = Color.alpha(color) == 0;

				float[] hsl = new float[3];
				ColorUtils.rgbToHsl(Color.red(color), Color.green(color),
						Color.blue(color), hsl);
				// A lightness above 95 keeps mode 1. Otherwise the mode is 1 for a fully
				// transparent color and 0 for any other, so opaque mid gray gives 0.
				if (hsl[2] > 95.f) {
					Log.d("Brush Preview", String.format("L ; %f", hsl[2]));
				} else {
					previewMode = isErase ? 1 : 0;
				}
			}
			BrushInterface.getPreview(previewMode);
		}
	}
	
    public BrushPreviewView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        if (PreferenceDefaults.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // release clears this listener by passing null.
        ColorManager.getInstance().setColorChangeListener(previewListener);
    }

    /**
     * The pixels are copied first, the bitmap is then wrapped, and invalidate asks for the
     * repaint.
     */
    public void redraw() {
    	if(initialized) {
    	    renderPreview();
    	    showBitmap();
    	    invalidate();
    	}else {
    		Log.d("Sketchbook", "Preview not initialized");
    	}
    }

    /**
     * The isRecycled check keeps a second release from recycling the bitmap twice.
     */
    public void release() {
        if (nativeBitmap != null && !nativeBitmap.isRecycled()) nativeBitmap.recycle();
        ColorManager.getInstance().setColorChangeListener(null);
    }

    public void showBitmap() {
		// Each call wraps the bitmap in a new BitmapDrawable.
		setImageDrawable(new BitmapDrawable(nativeBitmap));
		setBackgroundResource(R.drawable.brush_preview_frame);
    }

    @Override
    public void onSizeChanged(int w, int h, int old_w, int old_h) {
        width = w;
        height = h;


        // The bitmap is made at each new size, so it matches the native preview it copies.
        if (nativeBitmap == null || nativeBitmap.getWidth() != width || nativeBitmap.getHeight() != height) {
            nativeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The native size is set on every size change, even when the existing bitmap is kept, and
        // only then is the view marked ready.
        BrushInterface.initializePreviewSize(width, height);
        initialized = true;
        redraw();
    }
    
    private void renderPreview() {
    	// A hidden view skips the copy, so the bitmap keeps its previous pixels.
    	if(getVisibility() != View.VISIBLE) return;
    	BrushInstance currentBrush = BrushManager.getInstance().getCurrentBrush();
    	ToolBase activeTool = ToolManager.getInstance().getActiveTool();
    	if(activeTool==null){
    		Log.d("Sketchbook", "Null command");
    		return;
    	}
    	int previewMode = 1;
    	// Mode 2 for the FloodFill tool, the default mode 1 for the two named eraser brushes, and
    	// otherwise the color-based choice described in updatePreview.
    	if(activeTool.getName().contentEquals("FloodFill")) {
    		Log.d("Sketchbook", "Flood fill tool preview mode");
    		previewMode = 2;
    	} else if (currentBrush.getName().contentEquals("soft_eraser")
    			|| currentBrush.getName().contentEquals("hard_earse")) {
    		Log.d("Sketchbook", "Eraser preview mode");
    	} else {
    		Log.d("Sketchbook", "Brush preview mode");
    		int color = ColorManager.getInstance().getColor();
			boolean isErase = Color.alpha(color) == 0;

			float[] hsl = new float[3];
			ColorUtils.rgbToHsl(Color.red(color), Color.green(color),
					Color.blue(color), hsl);
			if (hsl[2] > 95.f) {
				Log.d("Brush Preview", String.format("L ; %f", hsl[2]));
			} else {
				previewMode = isErase ? 1 : 0;
			}
			
    	}
    	
    	nativeData = BrushInterface.getPreview(previewMode);
    	// copyPixelsFromBuffer reads from the buffer's current position and advances it, so the
    	// buffer is rewound before the copy and again after. The buffer must hold width*height*4
    	// bytes, so a 200x100 preview needs 80,000.
    	nativeData.rewind();
    	nativeBitmap.copyPixelsFromBuffer(nativeData);
        nativeData.rewind();
    }
}
