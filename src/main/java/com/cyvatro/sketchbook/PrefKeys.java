/*
 * Holds the string keys under which the brush smoothing and pen pressure settings are stored.
 */
package com.cyvatro.sketchbook;

/**
 * Keys of the settings that SketchBook.loadPreferences puts into config.PropertyStore.
 */
public class PrefKeys {
	public static final String smoothBrushKey = "smoothBrush";
	public static final String penPressureKey = "penPressure";
}
