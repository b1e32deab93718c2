/*
 * Forwards app-usage events to Analytics, either as a bare name or with string parameters built by
 * logParams. The enable switches go straight to Analytics. initialize stores a context that start
 * later uses, and startSession assigns a random session id only when Analytics reports itself
 * enabled. endSession always clears the id, so start can open a new session afterwards.
 */
package com.cyvatro.sketchbook.util;

import android.content.Context;

import com.cyvatro.config.Analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Records app usage as analytics events through config.Analytics. SketchBook enables it, gives it
 * its context, starts it and stops it; while disabled nothing is recorded.
 */
public class UsageTracker {
	/**
	 * Sent as the key on every session start.
	 */
	private static final String API_KEY = "SketchBookMobile";

	/**
	 * Set by initialize and configure and read only by start; stop and the session methods take
	 * their own context instead.
	 */
	private static Context context = null;
	/**
	 * Set while a session runs and tracking is enabled; handed to the gallery.
	 */
	private static String sessionId = null;

	/**
	 * setTrackingEnabled and setCollectionAllowed both land here; the switch lives in Analytics,
	 * not in this class.
	 */
	public static void setEnabled(boolean enabled) {
		Analytics.setEnabled(enabled);
	}

	public static void setTrackingEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public static void setCollectionAllowed(boolean allowed) {
		setEnabled(allowed);
	}

	public static void initialize(Context ctx) {
		context = ctx;
	}

	public static void configure(Context ctx) {
		initialize(ctx);
	}

	/**
	 * Starts a session with the context given to initialize, unless one runs.
	 */
	public static void start() {
		// A running session or a missing context makes this a no-op. When tracking is disabled
		// sessionId stays null, so each call starts an Analytics session again.
		if (sessionId == null && context != null) {
			startSession(context);
		}
	}

	public static void resume() {
		start();
	}

	public static void stop(Context ctx) {
		endSession(ctx);
	}

	public static void startSession(Context ctx) {
		Analytics.startSessionWithKey(ctx, API_KEY);
		// Checked after starting, so the id reflects whether Analytics is enabled at this moment.
		if (Analytics.isEnabled()) {
			sessionId = UUID.randomUUID().toString();
		}
	}

	public static void endSession(Context ctx) {
		Analytics.endSession(ctx);
		// Cleared even if Analytics was disabled, so getSessionId returns null until the next
		// enabled start.
		sessionId = null;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void logEvent(String event) {
		Analytics.logEvent(event);
	}

	/**
	 * Logs the event with parameters given as key, value, key, value...
	 */
	private static void logParams(String event, String... keyValues) {
		Map params = new HashMap();
		// Walks pairs while a value follows its key; an odd trailing key is dropped, so ("a", "1",
		// "b") logs only a=1.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		Analytics.logEventWithParams(event, params);
	}

	public static void trackEvent(String event) {
		logEvent(event);
	}

	public static void trackEvent(String category, String action) {
		// The category becomes the event name, and action becomes its single parameter.
		logParams(category, "action", action);
	}

	public static void trackExport() {
		logEvent("Export");
	}

	public static void trackExport(String format, String destination) {
		logParams("ExportFormat", "format", format, "destination", destination);
	}

	public static void trackEmailPng() {
		logEvent("EmailPng");
	}

	public static void trackEmailJpeg() {
		logEvent("EmailJpeg");
	}

	public static void trackEmailPsd() {
		logEvent("EmailPsd");
	}

	public static void trackExportPng() {
		logEvent("ExportPng");
	}

	public static void trackExportJpeg() {
		logEvent("ExportJpeg");
	}

	public static void trackExportPsd() {
		logEvent("ExportPsd");
	}

	public static void trackImmioUploadSuccess() {
		logEvent("ImmioUploadSuccess");
	}

	public static void trackImmioUploadFailure() {
		logEvent("ImmioUploadFailure");
	}

	public static void trackLoginSuccess() {
		logEvent("ImmioLoginSuccess");
	}

	public static void trackLoginCancel() {
		logEvent("ImmioLoginCancel");
	}

	public static void trackNewSketch() {
		logEvent("NewSketch");
	}

	public static void trackSave() {
		logEvent("SaveSketch");
	}

	public static void trackSketchCount(int count) {
		// The count goes in as text, since every parameter value is a String.
		logParams("SketchCount", "count", String.valueOf(count));
	}

	/**
	 * result is "success" or "fail".
	 */
	public static void incrementImportCounter(String result) {
		logParams("ImportImage", "result", result);
	}

	public static void trackImportPhoto() {
		logEvent("ImportPhoto");
	}

	public static void trackImportCamera() {
		logEvent("ImportCamera");
	}

	public static void trackSquish() {
		logEvent("BrushSquish");
	}

	public static void trackRotation() {
		logEvent("BrushRotation");
	}

	public static void trackSpacing() {
		logEvent("BrushSpacing");
	}

	public static void trackOpacity() {
		logEvent("BrushOpacityRange");
	}

	public static void trackRadius() {
		logEvent("BrushRadiusRange");
	}

	public static void trackBrushSize() {
		logEvent("BrushSize");
	}

	public static void trackBrushOpacity() {
		logEvent("BrushOpacity");
	}

	public static void trackMarkingMenu() {
		logEvent("MarkingMenu");
	}

	public static void trackBrushUsage(String brush) {
		logParams("BrushUsage", "brush", brush);
	}
}
