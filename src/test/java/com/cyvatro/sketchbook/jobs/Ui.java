/*
 * Helpers for this package's tests that act on the app's views the way a user would. find walks
 * the view tree depth first and prunes hidden subtrees, which lets openEditors take the first
 * visible ToolBar under the canvas view and pass it to StartApp.findIcon. click and drag deliver
 * their input and then run the paused main looper, so queued work finishes before the test reads
 * any state. thickness measures a drawn line in one column against a reference pixel taken at row
 * 20.
 */
package com.cyvatro.sketchbook.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.toolbar.ToolBar;

import java.time.Duration;
import java.util.ArrayList;

/**
 * What a user sees and touches in the started app: views found by class and icon, taps, drags.
 */
final class Ui {
	/** The visible views of the given class under root, in drawing order. */
	static <T extends View> ArrayList<T> find(View root, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		// A view is added only when it is itself VISIBLE; both INVISIBLE and GONE fail this check.
		if (root.getVisibility() == View.VISIBLE && type.isInstance(root)) {
			found.add(type.cast(root));
		}
		// Children of a hidden group are never visited, even when they are marked visible
		// themselves. Because each parent is added before its children, the list keeps drawing
		// order.
		if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Taps the toolbar's colour swatch, the one drawn icon there, which opens the brush and colour editors. */
	static void openEditors(SketchBook app) {
		// get(0) throws IndexOutOfBoundsException when no visible ToolBar lies under the canvas
		// view.
		click(StartApp.findIcon(find(app.getCanvasView(), ToolBar.class).get(0), 0));
	}

	static void click(View v) {
		v.performClick();
		// idleFor moves the main looper's clock forward one second and runs whatever falls due, so
		// work that the click posted with a delay of up to a second has already run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** One finger put down on the view at (fx0, fy) of its size, moved to fx1 and lifted. */
	static void drag(View v, float fx0, float fx1, float fy) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() * fy;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// For example, with fx0 0.2 and fx1 0.8 on a view 200 wide, the x values are 40, 100, 160
		// and 160: two moves, then the lift at the end point.
		float[] xs = { fx0, (fx0 + fx1) / 2, fx1, fx1 };
		for (int i = 0; i < actions.length; i++) {
			// Positions are fractions of the view's current size, so an unlaid-out view of width
			// and height 0 gets every event at (0, 0). Events are spaced 16 ms apart.
			MotionEvent e = MotionEvent.obtain(t, t + 16 * i, actions[i], v.getWidth() * xs[i], y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of column x, around row y, that differ from the blank pixel at (x, 20). */
	static int thickness(Bitmap screen, int x, int y) {
		int n = 0;
		// The window covers 81 rows, from y − 40 to y + 40, so the result runs from 0 to 81. y
		// must lie between 40 and the height minus 41, or getPixel throws.
		for (int dy = -40; dy <= 40; dy++) {
			if (screen.getPixel(x, y + dy) != screen.getPixel(x, 20)) {
				n++;
			}
		}
		return n;
	}
}
