/*
 * Has only public mutable fields and no logic, so whatever builds an event must set each field
 * before it reaches the tools.
 */
package com.cyvatro.sketchbook.util;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * A touch on the canvas: the action, the number of pointers down, the first pointer's position
 * (as int and as float) and pressure, and the positions of the first two pointers.
 */
public class PointerEvent extends InputEvent {
	public PointerAction action;
	public int pointerCount;
	public int pointerId;
	public Point position;
	public PointF point;
	public PointF[] points;
	public float pressure;
}
