/*
 * Places text through the Text entry dialog and either commits it with the toolbar or cancels it
 * after confirming. The canvas is compared with snapshots to show that a commit stamps the text
 * and a cancel leaves the canvas unchanged. A second case drags the text's first seek bar, clears
 * the layer, and checks that new text still reaches a red channel of 0. typeText leaves text
 * placed but not committed, so every caller ends with a commit or a cancel.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextJobTest {
	@Test
	public void textIsStampedOnCommitAndDroppedOnCancel() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		// A copy, because the canvas bitmap itself changes as the test draws.
		Bitmap blank = screen.copy(Bitmap.Config.ARGB_8888, false);
		typeText(app, "WWW");
		StartApp.tapIcon(app, R.drawable.toolbar_commit);
		assertFalse(screen.sameAs(blank));

		Bitmap committed = screen.copy(Bitmap.Config.ARGB_8888, false);
		typeText(app, "MMM");
		// Cancel asks for confirmation, and the positive button drops the pending text.
		StartApp.tapIcon(app, R.drawable.toolbar_cancel);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.sameAs(committed));
	}

	@Test
	public void newTextDrawsAtTheOpacityItsSliderShows() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		typeText(app, "WWW");
		// The slider is changed for the first text only; the second text must not draw fainter
		// because of it.
		Ui.drag(Ui.find(app.getCanvasView(), SeekBar.class).get(0), 0.95f, 0.5f, 0.5f);
		StartApp.tapIcon(app, R.drawable.toolbar_commit);
		// Clears the first text so that only the second text's pixels are measured.
		StartApp.tapMenu(app, "Clear Layer");
		typeText(app, "MMM");
		StartApp.tapIcon(app, R.drawable.toolbar_commit);
		// Scans the whole canvas for its lowest red value. A 0 means some text pixel was drawn at
		// full strength, with no blending toward the background.
		int darkest = 255;
		for (int y = 0; y < screen.getHeight(); y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				darkest = Math.min(darkest, Color.red(screen.getPixel(x, y)));
			}
		}
		assertEquals(0, darkest);
	}

	/**
	 * Opens the Text entry dialog, sets its first EditText and presses the confirm button, then
	 * drains the looper so the text is placed.
	 */
	private static void typeText(SketchBook app, String text) {
		StartApp.tapMenu(app, "Text");
		View entry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) find(entry, EditText.class, null)).setText(text);
		find(entry, Button.class, app.getString(R.string.dialog_confirm)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the first match. When text is given, a matching view is cast
	 * to Button to compare its label, so text is only passed together with Button.
	 */
	private static View find(View view, Class<?> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
