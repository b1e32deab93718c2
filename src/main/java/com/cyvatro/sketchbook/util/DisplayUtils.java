/*
 * Holds one shared DisplayMetrics that every size and dp method reads, while rotation is read
 * fresh from the default display on each call. Every dp alias delegates to dpToPx, so rounding
 * never differs by name.
 */
package com.cyvatro.sketchbook.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Display size, density and rotation. configure(Context) takes the metrics of the app's
 * resources; until then the system metrics are used.
 */
public class DisplayUtils {
	/**
	 * Static, so one configure call changes the metrics for every caller in the process.
	 */
	private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

	public static void configure(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Density-independent pixels to pixels, rounded: 20 dp at density 1.5 gives 30 px.
	 */
	public static int dpToPx(int dp) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 0.75 is 2.25 + 0.5 =
		// 2.75, cast to 2.
		return (int) (dp * metrics.density + 0.5f);
	}

	public static int dp(int dp) {
		return dpToPx(dp);
	}

	public static int toPixels(int dp) {
		return dpToPx(dp);
	}

	public static int dipToPixels(int dp) {
		return dpToPx(dp);
	}

	public static int dpToPixels(int dp) {
		return dpToPx(dp);
	}

	public static int dipToPixel(int dp) {
		return dpToPx(dp);
	}

	public static int getScreenWidth() {
		return metrics.widthPixels;
	}

	public static int getScreenHeight() {
		return metrics.heightPixels;
	}

	/**
	 * The display rotation in degrees: 0, 90, 180 or 270.
	 */
	public static int getDisplayRotation(Context context) {
		// getRotation returns a step count from 0 to 3, so multiplying by 90 gives degrees: 1
		// becomes 90.
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
	}

	public static int getRotationDegrees(Context context) {
		return getDisplayRotation(context);
	}
}
