/*
 * Draws a horizontal stroke along y 200. The canvas must change where the stroke passed and stay
 * as it was 100 pixels above.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.universal.document.CanvasManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawJobTest {
	@Test
	public void strokeChangesTheCanvasWhereItPassed() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		// Read before drawing, as the untouched reference for both checks.
		int before = screen.getPixel(160, 200);
		StartApp.stroke(app, 60, 200, 110, 200, 160, 200, 210, 200, 260, 200);
		assertNotEquals(before, screen.getPixel(160, 200));
		assertEquals(before, screen.getPixel(160, 100));
	}
}
