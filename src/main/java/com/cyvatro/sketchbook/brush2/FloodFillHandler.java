/*
 * Runs on the looper of the thread that built it once FloodFillTask posts its message: it reports
 * the elapsed time, repaints the canvas, closes the owner's progress dialog and releases the
 * static fill lock.
 */
package com.cyvatro.sketchbook.brush2;

import android.os.Handler;
import android.os.Message;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;

/**
 * Finishes a flood fill on the UI thread.
 */
class FloodFillHandler extends Handler {
	/**
	 * Owning class
	 */
	final FloodFillTool owner;

	FloodFillHandler(FloodFillTool owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The task resets startTimeMillis when it begins running, so this figure leaves out time
		// spent waiting in the executor queue.
		long elapsed = System.currentTimeMillis() - owner.startTimeMillis;
		TimingPopup.getInstance().setStats(elapsed, 0.0f, 0L);
		TimingPopup.getInstance().updateLayout();

		SketchBook.getInstance().getCanvasView().getRenderView().refresh(true);
		// Close progress dialog
		owner.progressDialog.dismiss();
		FloodFillTool.fillRunning = false;

		if (CanvasState.syncEnabled) {
			CanvasManager.getInstance().syncFromNative(true);
		}
	}
}
