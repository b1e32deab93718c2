// Stand-in for the Flurry analytics library (com.flurry.android.FlurryAgent), which no registry
// serves: the members config.Analytics calls. It sends nothing anywhere.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent {

	/**
	 * This stub starts no session, unlike Flurry's agent, which begins an analytics session for
	 * the given key.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId) {
	}

	public static void logEvent(String eventId, Map parameters) {
	}
}
