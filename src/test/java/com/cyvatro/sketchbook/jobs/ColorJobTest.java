/*
 * Covers the colour editors end to end. A colour picked on the wheel must become the manager's
 * current colour, paint at the brush's opacity, show on the toolbar swatch and still be current
 * after a reload from the database. The eyedropper must then replace it with the sampled pixel. A
 * second case checks the seek bars' measured width and that a marker's complementary panel shows
 * again after being hidden, and it leaves the shared editor on the wheel page. A third lays out an
 * empty item list.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.coloreditor.ColorWheel;
import com.cyvatro.sketchbook.coloreditor.CopicComplementary;
import com.cyvatro.sketchbook.coloreditor.CopicGroupColor;
import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.colorpicker2.ColorSeekBar;
import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.data.DatabaseHelper;
import com.cyvatro.sketchbook.toolbar.ToolBar;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ColorJobTest {
	@Test
	public void wheelColourDrawsReachesSwatchAndTableAndEyedropperSamples() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		ColorManager colors = ColorManager.getInstance();
		StartApp.tapMenu(app, "Paint Brush");
		StartApp.tapMenu(app, null);
		Ui.openEditors(app);
		ColorWheel wheel = Ui.find(app.getCanvasView(), ColorWheel.class).get(0);
		// Any colour other than black counts as proof the drag reached the wheel.
		Ui.drag(wheel, 0.7f, 0.9f, 0.5f);
		int picked = wheel.getColor();
		assertNotEquals(Color.BLACK, picked);
		assertEquals(picked, colors.getCurrentColor());
		// Closes the editors so the following stroke reaches the canvas.
		StartApp.tapIcon(app, R.drawable.toolbar_cancel);
		StartApp.stroke(app, 40, 200, 100, 200, 160, 200, 220, 200, 280, 200);
		int drawn = screen.getPixel(160, 200);
		float opacity = BrushManager.getInstance().getCurrentBrush().getSettings().opacityMax;
		// The expected channel is the picked value blended toward 255 by opacityMax, which assumes
		// a white background. For example, red 200 at opacity 0.5 gives 200 × 0.5 + 255 × 0.5 =
		// 227.5. A tolerance of 2 allows for rounding.
		assertEquals(Color.red(picked) * opacity + 255 * (1 - opacity), Color.red(drawn), 2);
		assertEquals(Color.green(picked) * opacity + 255 * (1 - opacity), Color.green(drawn), 2);

		StartApp.tapMenu(app, null);
		ImageView swatch = (ImageView) StartApp.findIcon(Ui.find(app.getCanvasView(), ToolBar.class).get(0), 0);
		Bitmap icon = ((BitmapDrawable) swatch.getDrawable()).getBitmap();
		// Samples the swatch icon two pixels in from its left edge, at half its height.
		assertEquals(picked, icon.getPixel(2, icon.getHeight() / 2));
		// Reloading from the database shows the picked colour was stored, not only held in memory.
		colors.load(DatabaseHelper.getInstance(app));
		assertEquals(picked, colors.getCurrentColor());

		Ui.openEditors(app);
		StartApp.tapIcon(app, R.drawable.color_picker);
		// A stroke that starts and ends at one point acts as a single tap for the eyedropper. The
		// sampled colour must equal the pixel read from the stroke.
		StartApp.stroke(app, 160, 250, 160, 250);
		assertEquals(drawn, colors.getCurrentColor());
	}

	@Test
	public void slidersMeasureTheWidthTheyGetAndACopicPanelHiddenShowsAgainForTheSameMarker() throws Exception {
		SketchBook app = StartApp.startAccepted();
		StartApp.tapMenu(app, null);
		Ui.openEditors(app);
		for (ColorSeekBar bar : Ui.find(app.getCanvasView(), ColorSeekBar.class)) {
			// Each bar's laid-out width must match the width it measured, within one pixel.
			assertEquals(bar.getWidth(), bar.getMeasuredWidth(), 1);
		}

		StartApp.tapIcon(app, R.drawable.color_editor_wheel);
		StartApp.tapIcon(app, R.drawable.color_editor_swatches);
		// The third child of the first marker group is used as the marker for both clicks.
		View marker = Ui.find(app.getCanvasView(), CopicGroupColor.class).get(0).getChildAt(2);
		Ui.click(marker);
		CopicComplementary shown = Ui.find(app.getCanvasView(), CopicComplementary.class).get(0);
		// Passing null hides the panel; the second click on the same marker must make it visible
		// again.
		shown.showColor(null);
		Ui.click(marker);
		assertEquals(View.VISIBLE, shown.getVisibility());
		// The shared editor keeps its page: back to the wheel, where the other cases open it.
		Ui.click(app.getCanvasView().findViewById(R.id.copic_panel_switch));
	}

	@Test
	public void emptyItemListLaysOut() {
		// The list has no parent or layout params, and measure(0, 0) leaves both dimensions
		// unspecified.
		ItemListView list = new ItemListView(RuntimeEnvironment.getApplication());
		list.setItems(new ArrayList());
		list.measure(0, 0);
		list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
		assertEquals(0, list.getChildCount());
	}
}
