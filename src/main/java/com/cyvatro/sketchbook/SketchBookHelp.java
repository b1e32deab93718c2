/*
 * Settings and about screen that stacks a PrefsView above an AboutView and publishes itself in a
 * static field. Reset buttons arrive through onPrefsAction and are stored as boolean flags in
 * Preferences, and the activity always returns RESULT_OK with an empty Intent.
 */
package com.cyvatro.sketchbook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.cyvatro.sketchbook.settings.AboutView;
import com.cyvatro.sketchbook.settings.HelpEvent;
import com.cyvatro.sketchbook.settings.Preferences;
import com.cyvatro.sketchbook.settings.PrefsActionListener;
import com.cyvatro.sketchbook.settings.PrefsView;

/**
 * The settings screen opened for request 4. The settings views write their keys through
 * instance, and the result makes SketchBook apply them when it returns.
 */
public class SketchBookHelp extends Activity implements PrefsActionListener {
	/**
	 * Set on each onCreate and never cleared here, so it points at the most recently created
	 * instance.
	 */
	public static SketchBookHelp instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		PrefsView prefsView = new PrefsView(this);
		prefsView.setListener(this);
		// Height 0 with weight 1 makes the prefs view fill whatever height the about view leaves.
		layout.addView(prefsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
		layout.addView(new AboutView(this));
		setContentView(layout);

		// SketchBook skips applySettings for a null Intent.
		setResult(RESULT_OK, new Intent());
	}

	/**
	 * Reset colours sets "4" and reset brushes sets "5"; SketchBook.applySettings serves and
	 * clears them.
	 */
	public void onPrefsAction(HelpEvent event) {
		// Any event other than eResetColors sets flag "5", not only a brush reset.
		Preferences.getInstance().setBoolean(event == HelpEvent.eResetColors ? "4" : "5", true, this);
	}

	/**
	 * Null when the package manager cannot find this app's own package.
	 */
	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
