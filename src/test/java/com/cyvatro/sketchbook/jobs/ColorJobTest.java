package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.coloreditor.ColorWheel;
import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.data.DatabaseHelper;
import com.cyvatro.sketchbook.toolbar.ToolBar;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		Ui.drag(wheel, 0.7f, 0.9f, 0.5f);
		int picked = wheel.getColor();
		assertNotEquals(Color.BLACK, picked);
		assertEquals(picked, colors.getCurrentColor());
		StartApp.tapIcon(app, R.drawable.toolbar_cancel);
		StartApp.stroke(app, 40, 200, 100, 200, 160, 200, 220, 200, 280, 200);
		int drawn = screen.getPixel(160, 200);
		float opacity = BrushManager.getInstance().getCurrentBrush().getSettings().opacityMax;
		assertEquals(Color.red(picked) * opacity + 255 * (1 - opacity), Color.red(drawn), 2);
		assertEquals(Color.green(picked) * opacity + 255 * (1 - opacity), Color.green(drawn), 2);

		StartApp.tapMenu(app, null);
		ImageView swatch = (ImageView) StartApp.findIcon(Ui.find(app.getCanvasView(), ToolBar.class).get(0), 0);
		Bitmap icon = ((BitmapDrawable) swatch.getDrawable()).getBitmap();
		assertEquals(picked, icon.getPixel(2, icon.getHeight() / 2));
		colors.load(DatabaseHelper.getInstance(app));
		assertEquals(picked, colors.getCurrentColor());

		Ui.openEditors(app);
		StartApp.tapIcon(app, R.drawable.color_picker);
		StartApp.stroke(app, 160, 250, 160, 250);
		assertEquals(drawn, colors.getCurrentColor());
	}
}
