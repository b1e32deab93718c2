/*
 * Passes recovery progress from the worker to the UI: each percent is posted to SketchBook's UI
 * thread and handed to the task's updateProgressMessage.
 */
package com.cyvatro.sketchbook.autosave;

import com.cyvatro.sketchbook.SketchBook;

/**
 * Shows recovery progress in the task's dialog, on the UI thread.
 */
public class SketchRecoverer implements RecoverCallback {
	final AutosaveRecoverTask task;

	public SketchRecoverer(AutosaveRecoverTask task) {
		this.task = task;
	}

	public void onProgress(final int percent) {
		SketchBook.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				task.updateProgressMessage(percent);
			}
		});
	}
}
