/*
 * Keeps one static application context set by initialize and resolves strings through it.
 */
package com.cyvatro.sketchbook.util;

import android.content.Context;

/**
 * App strings by resource id, read through the application context given to initialize.
 */
public class StringUtils {
	private static Context context = null;

	public static void initialize(Context ctx) {
		// The application context is kept rather than ctx, so the static field holds no activity.
		context = ctx.getApplicationContext();
	}

	public static String getString(int resId) {
		return context.getString(resId);
	}
}
