/*
 * Forwards to StringUtils.getString unchanged, so it fails the same way if StringUtils has no
 * context yet.
 */
package com.cyvatro.sketchbook.util;

/**
 * App strings by resource id. Nothing initialises this class: it reads through StringUtils, which
 * SketchBook initialises before any of its callers runs.
 */
public class ResourceStrings {
	public static String getString(int resId) {
		return StringUtils.getString(resId);
	}
}
