/*
 * Turns symmetry on from the toolbar and draws a short stroke near the left edge. A matching pixel
 * must appear at the horizontally mirrored position. After symmetry is turned off, a second stroke
 * must leave its mirror position blank. The menu is reopened before each toolbar tap and closed
 * again before each stroke.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymmetryJobTest {
	@Test
	public void strokesAreMirroredWhileSymmetryIsOn() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		// Blank reference taken on the right side before any drawing.
		int blank = screen.getPixel(250, 100);
		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.symmetry_off_transparent);
		// Once symmetry is on, the toolbar shows the on icon.
		assertNotNull(StartApp.findIcon(app.getWindow().getDecorView(), R.drawable.symmetry_on_transparent));
		StartApp.tapMenu(app, null);
		StartApp.stroke(app, 40, 100, 60, 100, 80, 100);
		int drawn = screen.getPixel(60, 100);
		// Mirroring is about the vertical centre line: x maps to width − 1 − x. For a width of
		// 320, x 60 maps to 259.
		assertEquals(drawn, screen.getPixel(screen.getWidth() - 1 - 60, 100));

		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.symmetry_on_transparent);
		StartApp.tapMenu(app, null);
		StartApp.stroke(app, 40, 300, 60, 300, 80, 300);
		// With symmetry off, the mirrored spot of the stroke along y 300 stays blank.
		assertEquals(blank, screen.getPixel(screen.getWidth() - 1 - 60, 300));
	}
}
