/*
 * Wraps a named BrushSettings and edits size and opacity as min/max pairs kept at a fixed ratio.
 * applyChanges sends every setting to the native brush through BrushInterface, repairing invalid
 * settings first when a pressure mode is on, then notifies the listener. Settings are held by
 * reference, so edits made through getSettings change the same object that pushParameters reads.
 */
package com.cyvatro.sketchbook.brush2;

import android.graphics.Color;

import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.nativeinterface.BrushInterface;

public class BrushInstance {
	private BrushListener listener = null;
	private String name;
	private BrushSettings settings;

	/**
	 * Clamps to [radiusRangeMin, radiusRangeMax] and sets the larger value to it, keeping the ratio;
	 * radiusMax 20, radiusMin 10, size 30 gives 30 by 15.
	 */
	public void setSize(float size) {
		if (size > settings.radiusRangeMax)
			size = settings.radiusRangeMax;
		else if (size < settings.radiusRangeMin)
			size = settings.radiusRangeMin;
		// Radii at or below 0.1 are treated as 0.1, so the ratio never divides by zero. When both
		// radii are equal, the else branch sets both to size.
		float rx = (settings.radiusMax <= 0.1F) ? 0.1F : settings.radiusMax;
		float ry = (settings.radiusMin <= 0.1F) ? 0.1F : settings.radiusMin;
		float scale = rx / ry;
		if (rx > ry) {
			rx = size;
			ry = size / scale;
		} else {
			rx = size * scale;
			ry = size;
		}
		settings.radiusMax = rx;
		settings.radiusMin = ry;
	}

	/**
	 * Returns the larger radius, which is the value setSize last assigned.
	 */
	public float getSize() {
		return ((settings.radiusMax > settings.radiusMin) ? settings.radiusMax
				: settings.radiusMin);
	}

	/**
	 * Works like setSize, but zero or negative values floor to 0.01. With max 0.8, min 0.4 and
	 * opacity 0.5, the result is max 0.5 and min 0.25.
	 */
	public void setOpacity(float opacity) {
		if (opacity > settings.opacityRangeMax)
			opacity = settings.opacityRangeMax;
		else if (opacity < settings.opacityRangeMin)
			opacity = settings.opacityRangeMin;
		float rx = (settings.opacityMax <= 0.0F) ? 0.01F : settings.opacityMax;
		float ry = (settings.opacityMin <= 0.0F) ? 0.01F : settings.opacityMin;
		float scale = rx / ry;
		if (rx > ry) {
			rx = opacity;
			ry = opacity / scale;
		} else {
			rx = opacity * scale;
			ry = opacity;
		}
		settings.opacityMax = rx;
		settings.opacityMin = ry;
	}

	public float getOpacity() {
		return ((settings.opacityMax > settings.opacityMin) ? settings.opacityMax : settings.opacityMin);
	}

	public String getName() {
		return name;
	}

	public BrushSettings getSettings() {
		return settings;
	}

	public void setListener(BrushListener l) {
		listener = l;
	}

	/**
	 * Always returns false.
	 */
	public boolean applyChanges() {
		pushParameters();
		if (listener != null) {
			listener.onBrushChanged(this);
		}
		return false;
	}

	/**
	 * Matches two brush names as they stand. It is also true whenever the ColorManager colour has
	 * zero alpha, whatever the brush.
	 */
	public boolean isEraser() {
		return (getName().compareTo("soft_eraser") == 0
				|| getName().compareTo("hard_earse") == 0 || Color.alpha(ColorManager.getInstance().getColor()) == 0x00);
	}

	public void setSettings(BrushSettings s) {
		settings = s;
	}

	/**
	 * Does nothing when the name is null; the brush is registered by name only.
	 */
	public void saveAsCustom() {
		if (name != null) {
			BrushManager.getInstance().addCustomBrush(name);
		}
	}

	private void pushParameters() {
		// Repair runs only when a pressure mode is set.
		boolean pressure = (settings.pressureMode != 0);
		if (pressure && !settings.isValid())
			settings.repair();
		int angle = settings.rotation;
		// Mirroring reflects the angle about the vertical axis: 30 becomes 150, and 200 becomes
		// -20 and then 340.
		if (settings.mirrored) {
			angle = 180 - angle;
			if (angle < 0) {
				angle += 360;
			}
		}
		// Min is passed before max for both size and opacity.
		BrushInterface.setBrushParameter(settings.radiusMin, settings.radiusMax,
				settings.opacityMin, settings.opacityMax, settings.rotateToStroke,
				settings.textureType, pressure, settings.textureId,
				settings.pressureMode, settings.blend, settings.jitter,
				settings.noise, settings.hardness, settings.marker,
				settings.mirrored, angle, settings.space);
	}

	public BrushInstance(String n, BrushSettings s) {
		name = n;
		settings = s;
	}
}
