/*
 * Serves boolean settings from the app's private SharedPreferences file, falling back to a table
 * of defaults filled in once, when the lazy singleton is first created. getBoolean returns the
 * stored value, or the registered default when the key was never written. With a null Context it
 * returns the default alone. setBoolean writes one key and commits at once, and does nothing when
 * the Context is null.
 */
package com.cyvatro.sketchbook.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Singleton that keeps in-memory defaults for keys stored in the "com.cyvatro.sketchbook.SketchBook"
 * shared preferences file.
 */
public class Preferences {
	private static Preferences instance = null;
	private HashMap entries;
	private HashMap defaults;

	private Preferences() {
		entries = new HashMap();
		defaults = new HashMap();
		registerDefaults();
	}

	public static Preferences getInstance() {
		// Created on the first call, which is also when all defaults are registered.
		if (instance == null)
			instance = new Preferences();
		return instance;
	}

	public boolean getBoolean(String key, Context context) {
		boolean flag;
		if (context == null) {
			// A key with no registered default makes defaults.get return null, and unboxing that
			// throws NullPointerException; this holds in both branches.
			flag = ((Boolean) defaults.get(key)).booleanValue();
		} else {
			SharedPreferences sharedpreferences = context.getSharedPreferences("com.cyvatro.sketchbook.SketchBook", Context.MODE_PRIVATE);
			// The default only applies while the key is absent from the file. For example, key "3"
			// returns true until setBoolean("3", false, ctx) is called, and false after that.
			flag = sharedpreferences.getBoolean(key, ((Boolean) defaults.get(key)).booleanValue());
		}
		return flag;
	}

	public void setBoolean(String key, boolean flag, Context context) {
		if (context != null) {
			android.content.SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvatro.sketchbook.SketchBook", Context.MODE_PRIVATE).edit();
			editor.putBoolean(key, flag);
			// commit writes to storage synchronously before returning.
			editor.commit();
		}
	}

	/**
	 * Registering the same key again replaces its earlier default.
	 */
	private void putDefault(String key, Object value) {
		defaults.put(key, value);
	}

	/**
	 * Only the Boolean entries can be read through getBoolean. The string and Integer entries
	 * would fail its cast.
	 */
	private void registerDefaults() {
		putDefault("0", Boolean.valueOf(false));
		putDefault("1", Boolean.valueOf(false));
		putDefault("2", Boolean.valueOf(false));
		putDefault("3", Boolean.valueOf(true));
		putDefault("11", Boolean.valueOf(true));
		putDefault("9", Boolean.valueOf(false));
		putDefault("8", Boolean.valueOf(false));
		putDefault("7", Boolean.valueOf(false));
		putDefault("4", Boolean.valueOf(false));
		putDefault("5", Boolean.valueOf(false));
		putDefault("10", Boolean.valueOf(false));
		putDefault("12", Boolean.valueOf(true));
		putDefault("13", Boolean.valueOf(false));
		putDefault("14", Boolean.valueOf(true));
		putDefault("15", Boolean.valueOf(true));
		putDefault("16", Boolean.valueOf(true));
		putDefault("17", Boolean.valueOf(true));
		putDefault("18", Boolean.valueOf(true));
		putDefault("19", Boolean.valueOf(false));
		putDefault("last_notification_id", "-1");
		putDefault("current_display_id", "-1");
		putDefault("current_start_time", "2013-01-01T00:00:00");
		putDefault("current_end_time", "2013-01-01T00:00:00");
		putDefault("current_url", "");
		putDefault("init_scale", Integer.valueOf(100));
	}
}
