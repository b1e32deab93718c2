/*
 * Slots for menu items; ordinals index MenuLayoutAnimator's per-direction offset arrays.
 */
package com.cyvatro.sketchbook.markingmenu;

public enum MenuDirection {
	eNorth, eNorthEast, eEast, eSouthEast, eSouth, eSouthWest, eWest, eNorthWest, eCenter, eTopLeft, eTopRight, eBottomLeft, eBottonRight, eTop
}
