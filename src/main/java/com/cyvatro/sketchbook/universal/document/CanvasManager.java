/*
 * Holds the Java-side canvas state for the native paint core: the displayed canvas bitmap, a
 * reusable export bitmap and the working canvas size. createCanvas must run first. It allocates
 * the bitmaps, hands the display bitmap and size to the native side, and marks the manager ready,
 * which fillViewRect checks. Later size changes, from a new sketch or a native sync, go through
 * updateSize, which keeps the autosave recovery size and buffer matched to the canvas. Each
 * constructor call makes the new object the static instance.
 */
package com.cyvatro.sketchbook.universal.document;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutosaveRecovery;
import com.cyvatro.sketchbook.document.SketchStorage;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.nativeinterface.CanvasInterface;
import com.cyvatro.sketchbook.nativeinterface.PaintCoreImage;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.universal.canvas.CanvasRenderView;

import java.nio.ByteBuffer;

public class CanvasManager {

    /**
     * Working canvas heights below this are scaled up to it, keeping the aspect ratio.
     */
    private static int minHeight = 1024;            // Min height output image for export
    private static CanvasManager instance = null;   // Store the instance of this singleton class    
    private static Bitmap outputBitmap = null;      // The bitmap used for image output
    public static Bitmap canvasBitmap = null;      // The bitmap displayed as the canvas
    private final int undoSteps = 10;               // Specifies the number of undo steps to make available
    /**
     * Set only for the length of an updateView call, so an unforced updateView made during that
     * time does nothing.
     */
    private boolean updatingCanvas = false;         // Set to true while the canvas is being updated    
    private CanvasRenderView canvasView = null;    
    private boolean loadingImage = false;
    private boolean canvasReady = false;
    
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    
    // Used to store the viewrect parameters
    private int[] viewRect = new int[4];
    
    public boolean isLoadingImage() { return loadingImage; }
    
    ////////////////////////////////////////////////////////////////////////////////////////
    // Singleton access to the class
    public static CanvasManager getInstance() { return instance; }
    

	public CanvasManager() {		
		instance = this;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// Refresh the canvas
	public void updateView(boolean force)
	{
		if(force || updatingCanvas == false)
		{
			updatingCanvas = true;
		
			// The render view is looked up once and cached, and while it is still missing the
			// refresh is skipped.
			if (canvasView == null) {
	            canvasView = SketchBook.getInstance().getCanvasView().getRenderView();
	        }
		
			if (canvasView != null) {
				canvasView.refresh();
			}
		}
		
		// Cleared on every path, so the flag is never left set once the call returns.
		updatingCanvas = false;
	}	
	
	// Fills the viewrect assuming the canvas is ready
	public void fillViewRect(Rect rect) {
		// Before createCanvas the caller's rect is left unchanged; after it, the native side fills
		// left, top, right, bottom into the reused array.
		if (canvasReady) {
		    CanvasInterface.getViewRect(viewRect);
		        
		    rect.set(viewRect[0], viewRect[1], viewRect[2], viewRect[3]);
		}
	}
	
		
	public boolean isReady() {
		return canvasReady;
	}
	
	public void createCanvas(int width, int height)
	{		
		// Create the canvas
		if(width >= height) {
			// treat Landscape image as a Portrait image
			canvasWidth = height;
			// Width and height are swapped so the canvas is always portrait: 1280x800 becomes
			// 800x1280, and a square request stays the same.
			canvasHeight = width; 
		} else {
			canvasWidth = width;
			canvasHeight = height;
		}

		// create canvas bitmap by width and height 
		canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

	    // The display bitmap keeps the requested size, but a working canvas shorter than minHeight
	    // is scaled up: 600x800 has aspect 0.75, giving 768x1024.
	    if (canvasHeight < minHeight) {
	        canvasWidth = computeWidth();
	        canvasHeight = minHeight;
	    }
	    outputBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
	
	    // Set the image on the native side
	    CanvasInterface.setDisplayImageWithCanvasSize(canvasBitmap, canvasWidth, canvasHeight);
	    PaintCoreImage.setUndoSteps(undoSteps);   
	
	    AutosaveRecovery.getInstance().setCanvasSize(canvasWidth, canvasHeight);
	    // Four bytes per pixel, matching ARGB_8888, so 768x1024 needs 3,145,728 bytes.
	    AutosaveManager.getInstance().allocateBuffer(canvasWidth * canvasHeight * 4);
		canvasReady = true;	    
	}

	// Called to load the current image
	public boolean loadImage(Uri mImageUri, boolean importMode) {
        // The flag covers the whole blocking loadSketch call, so isLoadingImage reports true only
        // while it runs.
        loadingImage = true;

        SketchStorage sketchStorage = SketchStorage.getInstance();
        boolean success = sketchStorage.loadSketch(SketchBook.getInstance(), mImageUri, importMode);

        loadingImage = false;

        return success;
    }
	
	/**
	 * Returns false and does nothing when sync is false. Otherwise it takes the native canvas size
	 * if that differs, forces a refresh and returns true.
	 */
	public boolean syncFromNative(boolean sync)
    {
        if (sync)
        {
            int width = LayerNativeInterface.getCanvasWidth();
            int height = LayerNativeInterface.getCanvasHeight();
            
            if(width != canvasWidth || height != canvasHeight)
            	updateSize(width,height);

            updateView(true);
        }
        return sync;
    }
	
	// Resets the canvas to the size of the canvas bitmap
	public boolean resetToBitmapSize() 
	{		
		// computeWidth takes its aspect ratio from the current working size, not from this
		// bitmap's own dimensions.
		int width = canvasBitmap.getWidth();
        int height = canvasBitmap.getHeight();
        
        if (height < minHeight) {
            width = computeWidth();
            height = minHeight;
        }
        
		return newSketch(width, height);
	}
	
	/**
	 * Always returns true. Autosave is reset before the native sketch is created, and the stored
	 * size changes only when it differs.
	 */
	public boolean newSketch(int width, int height)
	{        				
        AutosaveManager.getInstance().reset();
        ToolInterface.invokeNewSketchEx(width, height);        
        if(width != canvasWidth || height != canvasHeight)
        	updateSize(width,height);
        updateView(true);
        
		return true;
	}

	private void updateSize(int width, int height)
	{
		canvasWidth = width;
		canvasHeight = height;
		
		AutosaveRecovery.getInstance().setCanvasSize(canvasWidth, canvasHeight);
		// Four bytes per pixel, the same sizing that createCanvas uses.
		AutosaveManager.getInstance().resizeBuffer(width * height * 4);
	}
	public Bitmap getOutputBitmap() {
        int[] width = new int[1];
        int[] height = new int[1];

        // The one-element arrays are out parameters that the native call fills with the image
        // width and height.
        ByteBuffer outputImage = PaintCoreImage.getOutputImage(width, height);

        // The export bitmap is reused and replaced only when the native image size changes. The
        // old bitmap is recycled first, so a bitmap returned earlier must not be used after a size
        // change.
        if (outputBitmap.getWidth() != width[0] || outputBitmap.getHeight() != height[0]) {
            outputBitmap.recycle();
            outputBitmap = Bitmap.createBitmap(width[0], height[0], Bitmap.Config.ARGB_8888);
        }

        // The buffer must hold at least width * height * 4 bytes for this copy to succeed.
        outputBitmap.copyPixelsFromBuffer(outputImage);

        return outputBitmap;
    }
	
	public int getCanvasWidth() { return canvasWidth; }
	public int getCanvasHeight() { return canvasHeight; }
	
	////////////////////////////////////////////////////////////////////////////////////////
    // Private methods
    
    private int computeWidth() {
        float aspectRatio;
        int width;

        // Scales the current working width to minHeight: a 600x800 canvas gives 0.75 * 1024 = 768,
        // with any fraction truncated.
        aspectRatio = (float) canvasWidth / (float) canvasHeight;
        width = (int) (aspectRatio * minHeight);

        return width;
    }
}
