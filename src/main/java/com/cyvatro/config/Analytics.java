/*
 * Wraps Flurry analytics behind one static switch: every call does nothing until setEnabled(true),
 * so sessions and events reach Flurry only while it is on. A timed event is kept as a start time
 * in a map keyed by the event name. Ending it works out the seconds elapsed and logs that as a
 * parameter of an ActivityLaunchTime event.
 */
package com.cyvatro.config;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
	private static boolean enabled = false;
	private static boolean timedEventActive = false;
	/**
	 * Maps each event name to its start time in milliseconds; starting the same name again
	 * overwrites the earlier start.
	 */
	private static Map timedEvents = new HashMap();

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		Analytics.enabled = enabled;
	}

	public static void startSessionWithKey(Context context, String key) {
		if (enabled) {
			FlurryAgent.onStartSession(context, key);
		}
	}

	public static void endSession(Context context) {
		if (enabled) {
			FlurryAgent.onEndSession(context);
		}
	}

	public static void logEvent(String msg) {
		if (enabled) {
			FlurryAgent.logEvent(msg);
			Log.i("Analytics", "logevent" + msg);
		}
	}

	public static void logEventWithParams(String msg, Map params) {
		if (enabled) {
			FlurryAgent.logEvent(msg, params);
			Log.i("Analytics", "logevent" + msg);

		}
	}

	public static void startTimedEvent(String msg) {
		if (enabled) {
			timedEventActive = true;
			timedEvents.put(msg, System.currentTimeMillis());
		}
	}

	public static void endTimedEvent(String msg) {
		// timedEventActive is one flag shared by all names. Ending an event removes it, and the
		// flag is cleared only when no started event is left.
		if (enabled && timedEventActive && timedEvents.containsKey(msg)) {
			long curTime = System.currentTimeMillis();
			long elapse = curTime - (Long) timedEvents.get(msg);
			// Converts milliseconds to seconds, e.g. 2500 ms gives 2.5.
			float timeSpan = elapse * 0.001f;
			Map anEvent = new HashMap();
			anEvent.put(msg, timeSpan);
			logEventWithParams("ActivityLaunchTime", anEvent);
			timedEvents.remove(msg);
			timedEventActive = !timedEvents.isEmpty();
		}
	}

}
