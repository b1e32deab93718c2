/*
 * Three constants, declared in the order soft, solid, hard, which is also their ordinal order.
 */
package com.cyvatro.sketchbook.brush;

/**
 * The three brush profiles offered by BrushProfileSelector.
 */
public enum BrushHardness {
	eSoft, eSolid, eHard
}
