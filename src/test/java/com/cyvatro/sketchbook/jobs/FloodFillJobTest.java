/*
 * Draws a closed rectangle outline spanning x 100 to 220 and y 150 to 300, then taps inside it
 * with Flood Fill. The interior must take the manager's current colour while a point outside keeps
 * the blank colour. The test polls for the result instead of expecting it at once.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.universal.document.CanvasManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloodFillJobTest {
	@Test
	public void tapInsideAClosedOutlineFillsItWithTheCurrentColourOnly() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		int blank = screen.getPixel(160, 225);
		StartApp.tapMenu(app, "Paint Brush");
		StartApp.stroke(app, 100, 150, 160, 150, 220, 150, 220, 225, 220, 300, 160, 300, 100, 300, 100, 225, 100, 150, 160, 150);
		// The outline alone leaves the centre blank, so any later change there comes from the
		// fill.
		assertEquals(blank, screen.getPixel(160, 225));
		StartApp.tapMenu(app, "Flood Fill");
		// A stroke that starts and ends at one point acts as a single tap at the centre.
		StartApp.stroke(app, 160, 225, 160, 225);
		// Polls up to 200 times with 10 ms sleeps, about two seconds, draining the main looper
		// each time so posted results are applied.
		for (int i = 0; i < 200 && screen.getPixel(160, 225) == blank; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(ColorManager.getInstance().getCurrentColor(), screen.getPixel(160, 225));
		// x 40 lies left of the outline's edge at x 100, so the fill must not reach it.
		assertEquals(blank, screen.getPixel(40, 225));
	}
}
