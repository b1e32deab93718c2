/*
 * Exercises the layer panel against the composited canvas. The test adds a layer and draws on it,
 * switches its blend mode, drags its opacity slider, deletes it, imports a photo through the
 * picker's result, and merges. The static helpers are shared with LayerRulesTest. tapDialogItem
 * opens a toolbar menu and clicks an entry by label, drag sends a three-event horizontal swipe,
 * and find walks the view tree depth first.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.layereditor.LayerToolbar;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LayersJobTest {
	@Test
	public void layersPanelChangesTheStackAndTheCompositedCanvas() throws Exception {
		SketchBook app = StartApp.startAccepted();
		Bitmap screen = CanvasManager.canvasBitmap;
		int blank = screen.getPixel(160, 200);
		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.layers_transparent);
		LayerToolbar bar = find(app.getWindow().getDecorView(), LayerToolbar.class);

		tapDialogItem(bar.getChildAt(1), R.string.layer_add_layer);
		assertEquals(2, LayerNativeInterface.getLayerCount());
		StartApp.stroke(app, 60, 200, 110, 200, 160, 200, 210, 200);
		int drawn = screen.getPixel(160, 200);
		assertNotEquals(blank, drawn);

		tapDialogItem(bar.getChildAt(4), R.string.layer_blend_screen);
		// In screen mode the stroke leaves the sampled pixel at the blank colour; switching back
		// to normal restores the drawn colour.
		assertEquals(blank, screen.getPixel(160, 200));
		tapDialogItem(bar.getChildAt(4), R.string.layer_blend_normal);
		assertEquals(drawn, screen.getPixel(160, 200));
		View slider = bar.getChildAt(0);
		// Dragging the slider from its right edge to x 0 must hide the stroke on the canvas.
		drag(slider, slider.getWidth() - 1, 0);
		assertEquals(blank, screen.getPixel(160, 200));

		// performClick triggers the delete button directly, without touch events.
		bar.getChildAt(3).performClick();
		assertEquals(1, LayerNativeInterface.getLayerCount());

		tapDialogItem(bar.getChildAt(1), R.string.layer_import_photo);
		ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
		// Request code 2 is expected for the photo picker. The result is fed back with a file URI
		// to a solid red PNG.
		assertEquals(2, picker.requestCode);
		shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redPng(app))));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, LayerNativeInterface.getLayerCount());
		// The imported image is expected to cover (160, 235) on the canvas.
		assertEquals(Color.RED, screen.getPixel(160, 235));

		// After merging, one layer is left and the red must still show.
		bar.getChildAt(2).performClick();
		assertEquals(1, LayerNativeInterface.getLayerCount());
		assertEquals(Color.RED, screen.getPixel(160, 235));
	}

	/**
	 * Takes the last view whose text matches the label and clicks its parent, the row holding that
	 * text. The looper is drained after opening, so the dialog exists, and again after clicking,
	 * so the choice is applied.
	 */
	static void tapDialogItem(View opener, int label) {
		opener.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, opener.getContext().getString(label),
				View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(found.size() - 1).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void drag(View view, float fromX, float toX) {
		// All three events share this down time, as one gesture.
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// Down, a move to the midpoint and up; for example, 0 to 100 passes through 50. Every
		// event is at the view's vertical centre.
		float[][] steps = { { MotionEvent.ACTION_DOWN, fromX }, { MotionEvent.ACTION_MOVE, (fromX + toX) / 2 }, { MotionEvent.ACTION_UP, toX } };
		for (float[] step : steps) {
			MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), (int) step[0], step[1], y, 0);
			view.dispatchTouchEvent(e);
			// Events come from obtain's pool, so each is recycled after dispatch.
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File redPng(SketchBook app) throws Exception {
		// Writes a 64 by 64 solid red PNG at full quality into the cache directory, giving the
		// picker result a real file to read.
		File png = new File(app.getCacheDir(), "photo.png");
		Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/**
	 * Returns the view itself if it matches; otherwise the first match among its descendants in
	 * child order, or null when there is none.
	 */
	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
