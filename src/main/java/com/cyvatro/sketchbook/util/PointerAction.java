/*
 * Touch phases stored in PointerEvent.action, with a single tap as its own case.
 */
package com.cyvatro.sketchbook.util;

public enum PointerAction {
	eDown, eMove, eUp, eSingleTap
}
