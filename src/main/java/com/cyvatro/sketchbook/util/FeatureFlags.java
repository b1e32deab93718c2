/*
 * Both checks return constant false, so every branch that tests them runs its feature-off path in
 * this build.
 */
package com.cyvatro.sketchbook.util;

/**
 * Optional features of this build.
 */
public class FeatureFlags {
	/**
	 * PNG previews beside the sketches are off: their folder, StoragePaths.getPreviewDir, is null.
	 */
	public static boolean isPreviewEnabled() {
		return false;
	}

	/**
	 * No device pen (S Pen) support is built in.
	 */
	public static boolean isPenSupported() {
		return false;
	}
}
