/*
 * Writes a true flag under the key "16" into the private preferences got from
 * SketchBook.getInstance(). The static defaultsSaved flag limits the write to the first call in
 * each process; a new process starts it false again and writes again.
 */
package com.cyvatro.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cyvatro.sketchbook.SketchBook;

public class PreferenceDefaults {
	private static final int[] sampleSizes = { 16, 24, 32, 48 };

	private static int cachedSdkLevel = Integer.MIN_VALUE;

	private static boolean defaultsSaved = false;
	private static boolean size24Saved = false;
	private static boolean size32Saved = false;
	private static boolean size48Saved = false;

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static void saveDefaults() {
		if (!defaultsSaved) {
			defaultsSaved = true;
			writeBooleanPreference("16", defaultsSaved);
		}
	}

	private static void writeBooleanPreference(String key, boolean value) {
		SketchBook main = SketchBook.getInstance();
		SharedPreferences preferences = main.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	}

}
