/*
 * Drives one activity through a layer transform and then a text placement, checking the shared
 * canvas bitmap after each menu tap or back key. A blank pixel and the first stroke's pixel are
 * kept as reference values. Comparing against them later shows whether the transform moved the
 * stroke, whether undo rolled it back, and whether dropping the text left the canvas untouched.
 * The back helper sends a key-down and then drains the main looper, because the dialog checks that
 * follow need any posted work to have run.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvatro.sketchbook.ExitDialog;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The canvas's refusals and the back key's order: undo is refused while a layer is being
 * transformed and redo while text is being placed; back ends the transform by cancelling it, and
 * while text is placed asks to drop it, neither asking to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasRulesTest {
	@Test
	public void undoAndRedoAreRefusedInTransformAndTextAndBackEndsThemFirst() throws Exception {
		SketchBook app = StartApp.startAccepted();
		// The bitmap is the app's own static canvas, so every read here sees the latest redraw
		// without fetching it again.
		Bitmap screen = CanvasManager.canvasBitmap;
		int blank = screen.getPixel(160, 300);
		StartApp.stroke(app, 60, 200, 160, 200, 260, 200);
		int drawn = screen.getPixel(160, 200);

		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.transform_transparent);
		StartApp.stroke(app, 160, 250, 160, 300, 160, 350);
		StartApp.tapMenu(app, "Undo");
		// The drag from y 250 to 350 moves the layer down by 100, taking the stroke from y 200 to
		// 300. Finding it still there shows the Undo tap did nothing during the transform.
		assertEquals(drawn, screen.getPixel(160, 300));
		back(app);
		// Back cancelled the transform: the stroke is back at y 200 and y 300 is blank again.
		assertEquals(drawn, screen.getPixel(160, 200));
		assertEquals(blank, screen.getPixel(160, 300));
		assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);

		StartApp.tapMenu(app, "Undo");
		assertEquals(blank, screen.getPixel(160, 200));
		// Snapshot of the emptied canvas; dropping the text later must leave the screen identical
		// to it.
		Bitmap undone = screen.copy(Bitmap.Config.ARGB_8888, false);
		StartApp.tapMenu(app, "Text");
		View entry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Ui.find(entry, EditText.class).get(0).setText("WWW");
		for (Button button : Ui.find(entry, Button.class)) {
			if (button.getText().toString().equals(app.getString(R.string.dialog_confirm))) {
				Ui.click(button);
			}
		}
		// If Redo were applied here, the undone stroke would return and the final sameAs check
		// would fail.
		StartApp.tapMenu(app, "Redo");
		back(app);
		// Back while text is placed shows a prompt rather than the exit dialog, and its positive
		// button drops the text.
		AlertDialog abort = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(abort.isShowing());
		abort.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.sameAs(undone));
	}

	private static void back(SketchBook app) {
		// Only ACTION_DOWN is dispatched; no ACTION_UP follows.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
