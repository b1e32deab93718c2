package com.cyvatro.sketchbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: the host's part only. Launches SketchBook with its launch intent on a device whose
 * external storage is mounted, lets the main looper and the timers run until startup is done, and
 * writes a screenshot of the whole window to the file named by -Dscreenshot (target/start.png).
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.sketchbool.app", SketchBook.class.getName());
		SketchBook app = Robolectric.buildActivity(SketchBook.class, launch).setup().get();
		runUntilStarted(app);
		screenshot(app, new File(System.getProperty("screenshot", "target/start.png")));
	}

	public static void screenshot(SketchBook app, File file) throws Exception {
		file.getAbsoluteFile().getParentFile().mkdirs();
		View window = app.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		window.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			canvas.translate((shot.getWidth() - dialogView.getWidth()) / 2f, (shot.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Launches the app as a user does and answers the statement dialog with Accept.
	 */
	public static SketchBook startAccepted() throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return startAccepted(Robolectric.buildActivity(SketchBook.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
	}

	/**
	 * Lets a launched app start, answering the statement dialog with Accept.
	 */
	public static SketchBook startAccepted(SketchBook app) throws InterruptedException {
		runUntilStarted(app);
		Dialog statement = ShadowDialog.getLatestDialog();
		if (statement != null && statement.isShowing()) {
			((android.app.AlertDialog) statement).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
			runUntilStarted(app);
		}
		return app;
	}

	/**
	 * One finger drawn through the given window points (x0, y0, x1, y1, ...).
	 */
	public static void stroke(SketchBook app, float... xy) {
		long t = android.os.SystemClock.uptimeMillis();
		int n = xy.length / 2;
		for (int i = 0; i < n; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
					: i == n - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 16, action, xy[2 * i], xy[2 * i + 1], 0);
			app.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Two fingers moved from (a1, a2) to (b1, b2), in window points: a pinch or a spread.
	 */
	public static void pinch(SketchBook app, float... p) {
		long t = android.os.SystemClock.uptimeMillis();
		float[][] steps = { { p[0], p[1], p[2], p[3] }, { (p[0] + p[4]) / 2, (p[1] + p[5]) / 2, (p[2] + p[6]) / 2, (p[3] + p[7]) / 2 },
				{ p[4], p[5], p[6], p[7] } };
		touch(app, t, android.view.MotionEvent.ACTION_DOWN, 1, steps[0]);
		touch(app, t, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, steps[0]);
		touch(app, t, android.view.MotionEvent.ACTION_MOVE, 2, steps[1]);
		touch(app, t, android.view.MotionEvent.ACTION_MOVE, 2, steps[2]);
		touch(app, t, android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, steps[2]);
		touch(app, t, android.view.MotionEvent.ACTION_UP, 1, steps[2]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(SketchBook app, long downTime, int action, int count, float[] xy) {
		android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[count];
		android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new android.view.MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new android.view.MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		android.view.MotionEvent e = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, count, props, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		app.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Opens the marking menu with its button and taps the item with the given label, if any.
	 */
	public static void tapMenu(SketchBook app, String label) {
		for (int i = 0; i < app.getCanvasView().getChildCount(); i++) {
			if (app.getCanvasView().getChildAt(i).getClass() == android.widget.ImageButton.class) {
				app.getCanvasView().getChildAt(i).performClick();
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (label == null) {
			return;
		}
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		app.getCanvasView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Taps the shown button whose image is the given drawable.
	 */
	public static void tapIcon(SketchBook app, int drawable) {
		View button = findIcon(app.getWindow().getDecorView(), drawable);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static View findIcon(View view, int drawable) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
				&& shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = findIcon(((android.view.ViewGroup) view).getChildAt(i), drawable);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Lets the startup timer hand over to the UI thread and the splash fade end. On a first run the
	 * statement dialog waits for an answer, and nothing starts until then.
	 */
	public static void runUntilStarted(SketchBook app) throws InterruptedException {
		// A tap on a dialog button reaches its listener through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 3000 && app.agreementAccepted && !app.getCanvasView().isInitialized(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}
}
