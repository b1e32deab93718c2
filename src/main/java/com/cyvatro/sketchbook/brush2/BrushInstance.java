package com.cyvatro.sketchbook.brush2;

import android.graphics.Color;

import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.nativeinterface.BrushInterface;

public class BrushInstance {
	private BrushListener listener = null;
	private String name;
	private BrushSettings settings;

	/**
	 * Clamps to [minSize, maxSize] and sets the larger axis to that size, keeping the X:Y ratio;
	 * sizeX 20, sizeY 10, size 30 gives 30 by 15.
	 */
	public void setSize(float size) {
		if (size > settings.maxSize)
			size = settings.maxSize;
		else if (size < settings.minSize)
			size = settings.minSize;
		// Axes at or below 0.1 count as 0.1, so the ratio never divides by zero.
		float rx = ((float) settings.sizeX <= 0.1F) ? 0.1F : settings.sizeX;
		float ry = ((float) settings.sizeY <= 0.1F) ? 0.1F : settings.sizeY;
		float scale = rx / ry;
		if (rx > ry) {
			rx = size;
			ry = size / scale;
		} else {
			rx = size * scale;
			ry = size;
		}
		settings.sizeX = rx;
		settings.sizeY = ry;
	}

	/**
	 * Reports the larger axis, matching what setSize writes.
	 */
	public float getSize() {
		return ((settings.sizeX > settings.sizeY) ? settings.sizeX
				: settings.sizeY);
	}

	public void setOpacity(float opacity) {
		if (opacity > settings.maxOpacity)
			opacity = settings.maxOpacity;
		else if (opacity < settings.minOpacity)
			opacity = settings.minOpacity;
		// Same scheme as setSize, but axes at or below zero become 0.01.
		float rx = (settings.opacityX <= 0.0F) ? 0.01F : settings.opacityX;
		float ry = (settings.opacityY <= 0.0F) ? 0.01F : settings.opacityY;
		float scale = rx / ry;
		if (rx > ry) {
			rx = opacity;
			ry = opacity / scale;
		} else {
			rx = opacity * scale;
			ry = opacity;
		}
		settings.opacityX = rx;
		settings.opacityY = ry;
	}

	public float getOpacity() {
		return ((settings.opacityX > settings.opacityY) ? settings.opacityX : settings.opacityY);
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

	public boolean applyChanges() {
		pushParameters();
		if (listener != null) {
			listener.onBrushChanged(this);
		}
		return false;
	}

	public boolean isEraser() {
		return (getName().compareTo("soft_eraser") == 0
				|| getName().compareTo("hard_earse") == 0 || Color.alpha(ColorManager.getInstance().getColor()) == 0x00);
	}

	public void setSettings(BrushSettings s) {
		settings = s;
	}

	public void removeFromCache() {
		if (name != null) {
			BrushManager.getInstance().removeBrush(name);
		}
	}

	/**
	 * Settings are repaired only in pressure mode. Mirroring reflects the angle about the
	 * vertical: 30 becomes 150, and 200 becomes -20 and then 340.
	 */
	private void pushParameters() {
		boolean pressure = (settings.pressureMode != 0);
		if (pressure && !settings.isValid())
			settings.repair();
		int angle = settings.angle;
		if (settings.mirrored) {
			angle = 180 - angle;
			if (angle < 0) {
				angle += 360;
			}
		}
		// Y is passed before X for both size and opacity.
		BrushInterface.setBrushParameter(settings.sizeY, settings.sizeX,
				settings.opacityY, settings.opacityX, settings.stroke,
				settings.shape, pressure, settings.grain,
				settings.pressureMode, settings.blend, settings.jitterA,
				settings.jitterB, settings.hardness, settings.spacing,
				settings.mirrored, angle, settings.texture);
	}

	public BrushInstance(String n, BrushSettings s) {
		name = n;
		settings = s;
	}
}
