/*
 * Robolectric tests that send Back key-down events to the started activity and check which Back is
 * used for what. An open toolbar or shape bar is closed first. Only Back with nothing open shows
 * the exit dialog.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.cyvatro.sketchbook.ExitDialog;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackKeyJobTest {
	@Test
	public void backClosesTheOpenMenuFirstThenAsksToExit() throws Exception {
		SketchBook app = StartApp.startAccepted();
		// A null label only presses the menu button, opening the toolbar without choosing an item.
		StartApp.tapMenu(app, null);
		assertTrue(app.getCanvasView().isToolBarShown());
		// Only ACTION_DOWN is sent; no key-up follows.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(app.getCanvasView().isToolBarShown());
		// The first Back must not have shown the exit dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void firstBackOnABareCanvasAsksToExitAndBackClosesAnOpenShapeBar() throws Exception {
		SketchBook app = StartApp.startAccepted();
		// A stroke is drawn first, and Back still asks to exit because no bar is open.
		StartApp.stroke(app, 60, 200, 110, 200, 160, 200);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		StartApp.tapMenu(app, null);
		// The free-shape icon opens the brush mode panel.
		StartApp.tapIcon(app, R.drawable.shape_free);
		assertTrue(app.getCanvasView().isBrushModePanelShown());
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(app.getCanvasView().isBrushModePanelShown());
		// The dismissed exit dialog is still the latest one, so its not showing proves this Back
		// closed the panel and did not ask to exit again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
