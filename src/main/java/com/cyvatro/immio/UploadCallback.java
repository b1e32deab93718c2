package com.cyvatro.immio;

/**
 * Notified when an upload task starts and when it finishes.
 */
public interface UploadCallback {
	public abstract void onStart(int taskId);

	public abstract void onFinish(int taskId, String coverUrl, String title);
}
