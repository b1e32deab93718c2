/*
 * Two notifications that AutosaveRecovery.recover sends to the callback registered with
 * setCallback.
 */
package com.cyvatro.sketchbook.autosave;

/**
 * How recovery reports to the app: when it starts, and, on the UI thread, when the recovered
 * sketch is in the native canvas.
 */
public interface AutosaveCallback {
	void onRecoveryStarted();

	void onRecovered();
}
