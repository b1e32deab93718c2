/*
 * Checks the transform tool by driving the started app under Robolectric and reading pixels from
 * the shared CanvasManager.canvasBitmap. Each test first draws a horizontal stroke, opens the
 * transform icon from the menu, moves the layer by touch and then commits or cancels. The pixels
 * are sampled at points the stroke should leave or reach. Every test starts its own app, so
 * nothing carries over between the two cases.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformJobTest {
	@Test
	public void transformMovesTheLayerOnCommitAndRestoresItOnCancel() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		// The blank colour is read before drawing at (160, 300), the point that a committed move
		// should later fill with the stroke colour.
		int blank = screen.getPixel(160, 300);
		StartApp.stroke(app, 60, 200, 160, 200, 260, 200);
		int drawn = screen.getPixel(160, 200);

		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.transform_transparent);
		// The drag runs from y 250 to y 350, which is 100 rows down, so the stroke pixel at (160,
		// 200) should land at (160, 300).
		StartApp.stroke(app, 160, 250, 160, 300, 160, 350);
		StartApp.tapIcon(app, R.drawable.toolbar_cancel);
		// After cancel the stroke must still be at row 200 and row 300 must stay blank, so the
		// preview move leaves nothing behind.
		assertEquals(drawn, screen.getPixel(160, 200));
		assertEquals(blank, screen.getPixel(160, 300));

		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.transform_transparent);
		StartApp.stroke(app, 160, 250, 160, 300, 160, 350);
		StartApp.tapIcon(app, R.drawable.toolbar_commit);
		assertEquals(drawn, screen.getPixel(160, 300));
		// Row 200 must lose the stroke colour, which shows the pixels were moved and not copied.
		assertNotEquals(drawn, screen.getPixel(160, 200));
	}

	@Test
	public void twoFingerTwistWithBothFingersMovingTurnsTheLayerByItsAngle() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		int blank = screen.getPixel(90, 235);
		StartApp.tapMenu(app, "Paint Brush");
		StartApp.stroke(app, 60, 235, 160, 235, 260, 235);
		assertNotEquals(blank, screen.getPixel(90, 235));

		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.transform_transparent);
		// a quarter turn about the layer's centre, both fingers moving
		StartApp.pinch(app, 110, 235, 210, 235, 160, 185, 160, 285);
		// The two fingers start 100 apart across row 235 and end 100 apart down column 160, about
		// the same midpoint (160, 235), so the gesture carries no scale or shift, only the 90°
		// angle.
		StartApp.tapIcon(app, R.drawable.toolbar_commit);
		// The stroke spanned x 60 to 260 on row 235; turned 90° about (160, 235) it should span
		// rows 135 to 335 in column 160, which covers 150 and 320 and leaves (90, 235) blank.
		assertNotEquals(blank, screen.getPixel(160, 150));
		assertNotEquals(blank, screen.getPixel(160, 320));
		assertEquals(blank, screen.getPixel(90, 235));
	}
}
