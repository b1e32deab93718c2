package com.cyvatro.sketchbook.brush2;

import android.os.Message;

import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

/**
 * Background task that runs the flood fill.
 */
class FloodFillTask implements Runnable {
	/**
	 * Owning class
	 */
	final FloodFillTool owner;

	FloodFillTask(FloodFillTool owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Start timing
		owner.startTimeMillis = System.currentTimeMillis();
		ToolInterface.smoothFill(owner.pointX, owner.pointY);
		// Notify the cleanup UI thread
		Message msg = new Message();
		owner.handler.sendMessage(msg);
	}
}
