/*
 * Robolectric tests that drive brushes from choice to stroke. They pick a brush through the
 * marking menu or the brush grid and draw with StartApp.stroke. Then they read pixels of
 * CanvasManager.canvasBitmap to compare colour and line thickness with the brush's settings. The
 * Ui helpers find views, click, drag sliders and measure thickness. One test checks that a slider
 * edit is written through to the database. Another synthesises a pen eraser tap to check that the
 * eraser lasts one stroke.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.brush.BrushEditorView;
import com.cyvatro.sketchbook.brush.BrushGridView;
import com.cyvatro.sketchbook.brush.BrushItemView;
import com.cyvatro.sketchbook.brush.BrushPreviewView;
import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.brush2.BrushSettings;
import com.cyvatro.sketchbook.colorpicker2.ValueSeekBar;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.data.DatabaseHelper;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrushJobTest {
	@Test
	public void chosenBrushDrawsWithItsSizeAndOpacityAndAnEditSurvivesAReload() throws Exception {
		SketchBook app = StartApp.startAccepted();
		// The canvas bitmap is read directly after each stroke, with no screenshot.
		Bitmap screen = CanvasManager.canvasBitmap;
		BrushManager brushes = BrushManager.getInstance();
		StartApp.tapMenu(app, "Paint Brush");
		StartApp.stroke(app, 40, 120, 100, 120, 160, 120, 220, 120, 280, 120);
		BrushInstance paint = brushes.getBrush("paint_brush");
		// The expected red value holds for black paint over white; for example, opacity 0.8 gives
		// 255 × 0.2 = 51, within 2.
		assertEquals(255 * (1 - paint.getSettings().opacityMax), Color.red(screen.getPixel(160, 120)), 2);

		StartApp.tapMenu(app, null);
		// The active brush's marking-menu button keeps its icon.
		assertNotNull(((android.widget.ImageButton) StartApp.findIcon(app.getCanvasView(), R.drawable.brush_large)).getDrawable());
		Ui.openEditors(app);
		StartApp.tapIcon(app, R.drawable.toolbar_editors_brush);
		// Picks the second item, index 1, of the first brush grid found, which must differ from
		// the paint brush.
		Ui.click(Ui.find(Ui.find(app.getCanvasView(), BrushGridView.class).get(0), BrushItemView.class).get(1));
		BrushInstance chosen = brushes.getCurrentBrush();
		assertNotEquals(paint, chosen);
		// Closes the editors so that the next stroke reaches the canvas.
		StartApp.tapIcon(app, R.drawable.toolbar_cancel);
		StartApp.stroke(app, 40, 300, 100, 300, 160, 300, 220, 300, 280, 300);
		assertEquals(255 * (1 - chosen.getSettings().opacityMax), Color.red(screen.getPixel(160, 300)), 2);
		// Line thickness must scale with radiusMax; for example, radii 10 and 5 expect a thickness
		// ratio near 2, within 0.2.
		assertEquals(chosen.getSettings().radiusMax / paint.getSettings().radiusMax,
				Ui.thickness(screen, 160, 300) / (float) Ui.thickness(screen, 160, 120), 0.2f);

		float before = chosen.getSettings().radiusMax;
		ValueSeekBar maxRadius = maxSizeSlider(app);
		Ui.drag(maxRadius, 0.5f, 0.25f, 0.5f);
		float edited = chosen.getSettings().radiusMax;
		// The drag must move radiusMax by more than 1.
		assertNotEquals(before, edited, 1f);
		// Loading replaces the in-memory brushes from the database, so the check below passes only
		// if the edit was saved.
		brushes.load(DatabaseHelper.getInstance(app));
		assertEquals(edited, brushes.getBrush(chosen.getName()).getSettings().radiusMax, 0.001f);
	}

	@Test
	public void maxSizeLoweredBelowMinSizesTheStrokeWithoutPressure() throws Exception {
		SketchBook app = StartApp.startAccepted();
		StartApp.tapMenu(app, "Paint Brush");
		Ui.drag(maxSizeSlider(app), 0.5f, 0.1f, 0.5f);
		StartApp.tapIcon(app, R.drawable.toolbar_cancel);
		BrushSettings settings = BrushManager.getInstance().getCurrentBrush().getSettings();
		// Max must end more than 5 below min.
		assertTrue(settings.radiusMax < settings.radiusMin - 5);
		StartApp.stroke(app, 40, 200, 100, 200, 160, 200, 220, 200, 280, 200);
		// Without pressure the stroke is expected to be as thick as radiusMax, not radiusMin,
		// within 2 pixels.
		assertEquals(settings.radiusMax, Ui.thickness(CanvasManager.canvasBitmap, 160, 200), 2);
	}

	@Test
	public void brushPanelReachesTheLastBrushesFollowsANewSizeAndItsToggleClosesIt() throws Exception {
		SketchBook app = StartApp.startAccepted();
		// a table of 20 brushes, the eraser left out of the grid: one full page and five more
		BrushManager.getInstance().getBrushNames().subList(20, 45).clear();
		StartApp.tapMenu(app, null);
		Ui.openEditors(app);
		StartApp.tapIcon(app, R.drawable.toolbar_editors_brush);
		BrushGridView grid = Ui.find(app.getCanvasView(), BrushGridView.class).get(0);
		StartApp.tapIcon(app, R.drawable.forward_selected);
		// Pages count from 0, so the forward arrow reaches page 1, which holds the 5 remaining
		// brushes.
		assertEquals(1, grid.getCurrentPage());
		assertEquals(5, Ui.find(grid, BrushItemView.class).size());

		ImageView preview = Ui.find(app.getCanvasView(), BrushPreviewView.class).get(0);
		// The preview is shrunk by 40 × 20 pixels, and its bitmap must be rebuilt at the new
		// width.
		preview.layout(preview.getLeft(), preview.getTop(), preview.getRight() - 40, preview.getBottom() - 20);
		assertEquals(preview.getWidth(), ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

		// A second ShowEditors action toggles the editors off, and the brush panel closes with
		// them.
		ToolManager.getInstance().applyAction("ShowEditors", "ShowEditors");
		assertFalse(app.getCanvasView().isEditorShown());
		assertFalse(app.getCanvasView().isBrushesPanelShown());
	}

	@Test
	public void aBrushPickedAfterThePenEraserStaysForTheNextStroke() throws Exception {
		SketchBook app = StartApp.startAccepted();
		BrushManager brushes = BrushManager.getInstance();
		StartApp.tapMenu(app, "Paint Brush");
		eraserTap(app);
		// The name is used as it stands in the brush table.
		assertEquals("hard_earse", brushes.getCurrentBrush().getName());
		StartApp.stroke(app, 60, 300, 110, 300, 160, 300);
		// One finger stroke after the eraser tap brings back the brush used before it.
		assertEquals("paint_brush", brushes.getCurrentBrush().getName());

		eraserTap(app);
		// A brush chosen while the eraser is current must replace the brush to return to, so Hard
		// Pencil and not Paint Brush stays.
		StartApp.tapMenu(app, "Hard Pencil");
		StartApp.stroke(app, 60, 300, 110, 300, 160, 300);
		assertEquals("hard_pencil", brushes.getCurrentBrush().getName());
	}

	/** The eraser end of a pen put down on the canvas and lifted. */
	private static void eraserTap(SketchBook app) {
		MotionEvent.PointerProperties[] pen = { new MotionEvent.PointerProperties() };
		// The eraser tool type marks the touch as the pen's eraser end.
		pen[0].toolType = MotionEvent.TOOL_TYPE_ERASER;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords() };
		at[0].x = 160;
		at[0].y = 200;
		at[0].pressure = 1;
		long t = SystemClock.uptimeMillis();
		// Down and up share one time and point, and the main looper is not idled afterwards.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, 1, pen, at, 0, 0, 1, 1, 0, 0, 0, 0);
			app.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Opens the brush editor from the marking menu's toolbar and gives its Max size slider. */
	private static ValueSeekBar maxSizeSlider(SketchBook app) {
		StartApp.tapMenu(app, null);
		Ui.openEditors(app);
		StartApp.tapIcon(app, R.drawable.brush_editor);
		// The second ValueSeekBar in the brush editor is taken as the Max size slider.
		return Ui.find(Ui.find(app.getCanvasView(), BrushEditorView.class).get(0), ValueSeekBar.class).get(1);
	}
}
