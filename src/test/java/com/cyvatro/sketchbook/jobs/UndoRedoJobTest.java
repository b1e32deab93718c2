/*
 * Checks through the app's menu that Undo takes the last stroke off the canvas and Redo puts it
 * back. One pixel of the shared canvas bitmap, at (160, 200) on the stroke's row, is compared with
 * the colours recorded before and after drawing.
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
public class UndoRedoJobTest {
	@Test
	public void undoRemovesTheStrokeAndRedoRestoresIt() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		int blank = screen.getPixel(160, 200);
		StartApp.stroke(app, 60, 200, 160, 200, 260, 200);
		int drawn = screen.getPixel(160, 200);
		// This check guards the ones that follow: if the stroke left the pixel unchanged, the Undo
		// check would pass without anything being undone.
		assertNotEquals(blank, drawn);
		StartApp.tapMenu(app, "Undo");
		assertEquals(blank, screen.getPixel(160, 200));
		StartApp.tapMenu(app, "Redo");
		assertEquals(drawn, screen.getPixel(160, 200));
	}
}
