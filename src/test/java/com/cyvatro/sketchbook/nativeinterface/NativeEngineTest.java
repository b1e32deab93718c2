/*
 * Drives the native drawing engine directly through its Java interface classes, with no views
 * involved. Before each test, newSketch registers a 100×100 ARGB display bitmap, starts a sketch
 * of the same size and selects a black brush. Each test then draws with begin, move and end touch
 * calls and reads back what the engine rendered into that bitmap. The cases cover a stroke's
 * footprint with undo and redo, a fill bounded by an outline, and a TIFF save followed by a load
 * into a new sketch, which must restore the layers, their state, the composite and a PNG
 * thumbnail.
 */
package com.cyvatro.sketchbook.nativeinterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class NativeEngineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Bitmap display;

	@Before
	public void newSketch() {
		display = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		CanvasInterface.setDisplayImageWithCanvasSize(display, 100, 100);
		ToolInterface.invokeNewSketchEx(100, 100);
		ToolInterface.selectBrush();
		ToolInterface.setLineShape(0);
		BrushInterface.setBrushParameter(6, 6, 1, 1, false, 0, false, 0, 0, null, 0, 0, 0, false, false, 0, 0);
		BrushInterface.setBrushColor(0, 0, 0, 1);
	}

	/**
	 * The stroke is one touch: down at the start, a single move at the midpoint, and up at the
	 * end, which gives a straight line.
	 */
	private static void stroke(float x0, float y0, float x1, float y1) {
		ToolInterface.beginTouch(x0, y0, 1);
		ToolInterface.moveTouch((x0 + x1) / 2, (y0 + y1) / 2, 1);
		ToolInterface.endTouch(x1, y1, 1);
	}

	/**
	 * The pixels are copied row by row with stride 100, so pixel (x, y) is at index y * 100 + x.
	 */
	private int[] pixels() {
		int[] p = new int[100 * 100];
		display.getPixels(p, 0, 100, 0, 0, 100, 100);
		return p;
	}

	@Test
	public void strokeChangesOnlyItsPathAndUndoRedoIt() {
		int[] before = pixels();
		stroke(10, 50, 90, 50);
		int[] after = pixels();
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 100; x++)
				if (Math.abs(y - 50) > 4 || x < 6 || x > 94)
					assertEquals(x + "," + y, before[y * 100 + x], after[y * 100 + x]);
		assertEquals(Color.BLACK, display.getPixel(50, 50));
		// The same black is also asked of the engine at a point on the stroke, separately from the
		// display bitmap.
		assertEquals(Color.BLACK, ToolInterface.getPixelColor(20.5f, 50.5f));

		assertTrue(ToolInterface.undoStep());
		assertArrayEquals(before, pixels());
		// A single stroke makes a single undo step, so a second undo finds nothing and returns
		// false.
		assertFalse(ToolInterface.undoStep());
		assertTrue(ToolInterface.redoStep());
		assertArrayEquals(after, pixels());
	}

	@Test
	public void fillStopsAtAClosedOutline() {
		// The test expects shape 2 to turn the drag from (20, 20) to (80, 80) into a closed
		// outline: (20, 50) on its left edge is black, points inside turn red and points outside
		// stay white.
		ToolInterface.setLineShape(2);
		stroke(20, 20, 80, 80);
		BrushInterface.setBrushColor(1, 0, 0, 1);
		ToolInterface.smoothFill(50, 50);
		assertEquals(Color.RED, display.getPixel(50, 50));
		assertEquals(Color.RED, display.getPixel(25, 75));
		assertEquals(Color.BLACK, display.getPixel(20, 50));
		assertEquals(Color.WHITE, display.getPixel(10, 50));
		assertEquals(Color.WHITE, display.getPixel(90, 90));
	}

	@Test
	public void saveThenLoadGivesTheLayersBackAndTheThumbnailDecodes() throws Exception {
		stroke(10, 30, 90, 30);
		// a half-transparent blue image in a second layer, through the Bitmap buffer layout
		Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		image.eraseColor(0x800000FF);
		ByteBuffer in = ByteBuffer.allocateDirect(100 * 100 * 4);
		image.copyPixelsToBuffer(in);
		// The buffer holds the bitmap's raw bytes from copyPixelsToBuffer. The 0.5 comes back as
		// the layer's opacity after the save and load.
		LayerNativeInterface.AddImageLayer(in, 100, 100, 0.5f, true);
		int top = LayerNativeInterface.getCurrentLayer();
		LayerNativeInterface.setLayerVisible(LayerNativeInterface.getLayerId(0), false);
		// The added layer becomes current at index 1, above the stroke layer at index 0. That
		// lower layer is hidden, so the composite shows only the blue layer over white.
		assertEquals(1, LayerNativeInterface.getLayerIndex(top));
		int[] composite = pixels();
		// blue at a quarter over white
		assertEquals(0xFF, Color.blue(composite[60 * 100 + 50]));
		// Alpha 0x80, about 0.5, times the 0.5 opacity gives about 0.25 coverage, so red is 255 ×
		// 0.75 ≈ 191 and blue stays 255; the tolerance of 2 allows for rounding.
		assertEquals(191, Color.red(composite[60 * 100 + 50]), 2);
		File sketch = tmp.newFile("a.tiff");
		assertTrue(GalleryInterface.save(sketch.getPath()));

		// The new sketch drops back to one layer, so the counts after load show the file's
		// contents and not leftover state.
		ToolInterface.invokeNewSketchEx(100, 100);
		assertEquals(1, LayerNativeInterface.getLayerCount());
		GalleryInterface.load(sketch.getPath(), "tiff", false);
		assertEquals(2, LayerNativeInterface.getLayerCount());
		int bottom = LayerNativeInterface.getLayerId(0);
		top = LayerNativeInterface.getLayerId(1);
		assertEquals(top, LayerNativeInterface.getCurrentLayer());
		assertFalse(LayerNativeInterface.isLayerVisible(bottom));
		assertEquals(0.5f, LayerNativeInterface.getLayerOpacity(top), 1e-4);
		// Equal pixels mean the stroke layer came back still hidden.
		assertArrayEquals(composite, pixels());

		// the layer preview comes back through copyPixelsFromBuffer as the image that went in
		Bitmap preview = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		preview.copyPixelsFromBuffer(LayerNativeInterface.getLayerPreview(top, 10, 10));
		int p = preview.getPixel(5, 5);
		// The preview holds the layer's own pixels: alpha stays near 0x80 because the 0.5 opacity
		// is not applied, and red is 0 because there is no white beneath.
		assertEquals(0x80, Color.alpha(p), 1);
		assertEquals(0xFF, Color.blue(p), 2);
		assertEquals(0, Color.red(p));
		LayerNativeInterface.setLayerVisible(bottom, true);
		Bitmap stroke = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		stroke.copyPixelsFromBuffer(LayerNativeInterface.getLayerPreview(bottom, 10, 10));
		// The stroke at row 30 of 100 falls on row 3 of the 10×10 preview, while row 6 is empty
		// and transparent.
		assertEquals(Color.BLACK, stroke.getPixel(5, 3));
		assertEquals(Color.TRANSPARENT, stroke.getPixel(5, 6));

		File thumb = tmp.newFile("a.png");
		// The thumbnail is made from the saved file, in which the stroke layer was hidden, so
		// making that layer visible in memory afterwards does not change it.
		GalleryInterface.saveAsThumbnail(thumb.getPath(), sketch.getPath());
		Bitmap decoded = BitmapFactory.decodeFile(thumb.getPath());
		assertNotNull(decoded);
		assertEquals(100, decoded.getWidth());
		// the flattened sketch: blue over white, the stroke hidden
		assertEquals(composite[30 * 100 + 50], decoded.getPixel(50, 30));
		assertEquals(composite[60 * 100 + 50], decoded.getPixel(50, 60));
	}
}
