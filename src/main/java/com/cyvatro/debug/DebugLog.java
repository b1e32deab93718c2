/*
 * Static logging entry points over a private singleton. logDebug logs under the tag set by
 * updateTag, or under "Debug" when no tag is set. While enabled is false, its starting value, each
 * message goes to Log.d.
 */
package com.cyvatro.debug;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class DebugLog {
	private static DebugLog instance = new DebugLog();

	private String label = null;

	private Activity activity = null;
	private File logFile = null;
	private String tag = null;
	private boolean enabled = false;

	public static void setActivity(Activity act) {
		instance.activity = act;
	}

	public static void logMessage(String tag, String msg) {
		if (!instance.isEnabled()) {
			Log.d(tag, msg);
		} else {
			instance.writeLog(tag, msg);
		}
	}

	public static void logDebug(String data) {
		if (instance.tag == null)
			logMessage("Debug", data);
		else
			logMessage(instance.tag, data);
	}

	public static void updateTag(String t) {
		instance.setTag(t);
	}

	private DebugLog() {

	}

	private void setTag(String t) {
		tag = t;
	}

	private boolean isEnabled() {
		return enabled;
	}

	private void writeLog(String tag, String msg) {
	}
}
