/*
 * Checks that Clear Layer erases a stroke and that Fit to Screen restores the view rectangle a
 * pinch changed. The rectangle read right after start serves as the fitted reference. getViewRect
 * fills the four-element array it is given, so each reading uses its own array for the
 * comparisons.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.nativeinterface.CanvasInterface;
import com.cyvatro.sketchbook.universal.document.CanvasManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearFitJobTest {
	@Test
	public void clearLayerEmptiesItAndFitToViewResetsTheView() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		// Read before drawing, as the blank reference for the cleared layer.
		int blank = screen.getPixel(160, 200);
		int[] fitted = new int[4];
		CanvasInterface.getViewRect(fitted);
		StartApp.stroke(app, 60, 200, 160, 200, 260, 200);
		StartApp.tapMenu(app, "Clear Layer");
		assertEquals(blank, screen.getPixel(160, 200));

		// The fingers start 120 apart and end 240 apart, doubling their spread, which must change
		// the view rectangle.
		StartApp.pinch(app, 100, 200, 220, 200, 40, 200, 280, 200);
		int[] zoomed = new int[4];
		CanvasInterface.getViewRect(zoomed);
		assertFalse(Arrays.equals(fitted, zoomed));
		StartApp.tapMenu(app, "Fit to Screen");
		int[] reset = new int[4];
		CanvasInterface.getViewRect(reset);
		// Fitting must reproduce the start-up rectangle exactly, value for value.
		assertArrayEquals(fitted, reset);
	}
}
