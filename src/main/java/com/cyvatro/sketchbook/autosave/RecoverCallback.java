/*
 * AutosaveRecovery.recover reports 30 after parsing and 60 after loading the sketch file.
 */
package com.cyvatro.sketchbook.autosave;

/**
 * Progress of a recovery in percent, reported from the worker thread.
 */
public interface RecoverCallback {
	void onProgress(int percent);
}
