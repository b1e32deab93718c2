/*
 * Singleton whose enabled flag is true only if external storage reported MEDIA_MOUNTED at the last
 * refresh. The constructor takes the first reading, and later changes count only after refresh is
 * called.
 */
package com.cyvatro.sketchbook.autosave;

import android.os.Environment;

/**
 * Autosave writes to external storage, so it is on only while that storage is mounted.
 */
public class AutosaveSettings {

	private static final AutosaveSettings instance = new AutosaveSettings();

	private boolean enabled;

	private AutosaveSettings() {
		refresh();
	}

	public static AutosaveSettings getInstance() {
		return instance;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void refresh() {
		enabled = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
