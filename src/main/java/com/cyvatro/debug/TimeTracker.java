/*
 * Records the creation time in milliseconds as both the start time and the last time, sets elapsed
 * to zero and holds a fixed one-second interval.
 */
package com.cyvatro.debug;

public class TimeTracker {
	public final long interval = 1000;
	private long startTime = 0;
	private long elapsed = 0;
	private long lastTime = 0;

	public TimeTracker() {
		startTime = System.currentTimeMillis();
		elapsed = 0;
		lastTime = System.currentTimeMillis();
	}

}
