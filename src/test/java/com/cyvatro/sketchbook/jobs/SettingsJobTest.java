/*
 * Opens the settings screen from the options menu, toggles the offset switch there, and hands the
 * result back to the canvas activity. It then checks the stored preference and that a stroke no
 * longer lands under the finger. The settings activity is built from the same intent the menu
 * started, so the request code and the result hand-off are both covered.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MenuItem;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.SketchBookHelp;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
	@Test
	public void offsetDrawingSetOnTheSettingsScreenIsStoredAndApplied() throws Exception {
		SketchBook app = StartApp.startAccepted();
		RoboMenu menu = new RoboMenu(app);
		assertTrue(app.onCreateOptionsMenu(menu));
		// Scans every menu item and clicks the one whose title equals the preferences string.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (app.getString(R.string.bottom_op_prefs).equals(item.getTitle().toString())) {
				((RoboMenuItem) item).click();
			}
		}
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		// The settings screen is expected to be started with request code 4.
		assertEquals(4, started.requestCode);
		SketchBookHelp help = Robolectric.buildActivity(SketchBookHelp.class, started.intent).setup().get();
		help.findViewById(R.id.ToggleOffset).performClick();
		help.finish();
		// The toggle is stored under the key "0" in the activity's private preferences.
		assertTrue(app.getPreferences(Context.MODE_PRIVATE).getBoolean("0", false));
		// Delivers the settings activity's result code and intent as if it had returned, then
		// drains the looper so the setting takes effect.
		shadowOf(app).receiveResult(started.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap screen = CanvasManager.canvasBitmap;
		int blank = screen.getPixel(160, 300);
		StartApp.stroke(app, 60, 300, 90, 300, 120, 300, 160, 300, 200, 300, 230, 300, 260, 300);
		// With the offset on, the stroke along y 300 leaves that row blank at x 160.
		assertEquals(blank, screen.getPixel(160, 300));
		boolean drawn = false;
		// Scans column 160 above the stroke for any changed pixel, since the test does not fix the
		// size of the offset.
		for (int y = 0; y < 300; y++) {
			drawn |= screen.getPixel(160, y) != blank;
		}
		assertTrue(drawn);
	}
}
