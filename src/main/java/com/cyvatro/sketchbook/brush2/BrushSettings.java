/*
 * Plain holder of one brush's parameters, with public fields for direct editing. The constructor
 * maps the profile name to hardness 2 or 4 and leaves 0 for any other name. getProfile maps
 * hardness back to a name and returns the stored string only for values other than 0, 2 and 4.
 * isValid checks min/max order and ranges, and repair clamps the values into them.
 */
package com.cyvatro.sketchbook.brush2;

import java.nio.ByteBuffer;

/**
 * One brush's settings, as stored in a row of the Brushes table, edited by the brush panels and
 * passed to BrushInterface.setBrushParameter by BrushInstance. Radius and opacity each hold the
 * user's pair of values (max, min) and the range the editors keep them in. The profile string is
 * kept as hardness 0 (soft, REGULAR_AIR), 2 (solid, REGULAR_SOLID) or 4 (hard, HARD_SOLID).
 */
public class BrushSettings {
	public float radiusMax;
	public float radiusMin;
	public float opacityMax;
	public float opacityMin;
	public float radiusRangeMax;
	public float radiusRangeMin;
	public float opacityRangeMax;
	public float opacityRangeMin;
	public float space;
	public int rotation;
	public int jitter;
	public float squish;
	public float noise;
	/**
	 * Only 0, 2 and 4 map to profile names.
	 */
	public int hardness;
	public int textureType;
	public String textureName;
	public int textureId;
	public boolean rotateToStroke;
	public boolean marker;
	public boolean smear;
	public int pressureMode = 0;
	public boolean mirrored = false;
	/**
	 * Null until a caller sets it; the constructor does not fill it.
	 */
	public ByteBuffer blend = null;
	private String profile;

	public BrushSettings(float radiusMax, float radiusMin, float opacityMax, float opacityMin, float space, int rotation,
			int jitter, float squish, String profile, int textureType, String textureName, int textureId,
			boolean rotateToStroke, float noise, boolean marker, boolean smear, float radiusRangeMax,
			float radiusRangeMin, float opacityRangeMax, float opacityRangeMin) {
		this.radiusMax = radiusMax;
		this.radiusMin = radiusMin;
		this.opacityMax = opacityMax;
		this.opacityMin = opacityMin;
		this.space = space;
		this.rotation = rotation;
		this.jitter = jitter;
		this.squish = squish;
		this.profile = profile;
		this.textureType = textureType;
		this.textureName = textureName;
		this.textureId = textureId;
		this.rotateToStroke = rotateToStroke;
		this.noise = noise;
		this.marker = marker;
		this.smear = smear;
		this.radiusRangeMax = radiusRangeMax;
		this.radiusRangeMin = radiusRangeMin;
		this.opacityRangeMax = opacityRangeMax;
		this.opacityRangeMin = opacityRangeMin;
		// Example: "REGULAR_AIR" or an unknown name leaves hardness at 0, so getProfile later
		// returns "REGULAR_AIR" rather than the name given.
		if ("REGULAR_SOLID".equals(profile))
			hardness = 2;
		else if ("HARD_SOLID".equals(profile))
			hardness = 4;
	}

	public String getProfile() {
		if (hardness == 0)
			return "REGULAR_AIR";
		if (hardness == 2)
			return "REGULAR_SOLID";
		if (hardness == 4)
			return "HARD_SOLID";
		// Reached only when hardness was later set to another value, such as 1; the constructor's
		// profile string is then returned.
		return profile;
	}

	/**
	 * True when each min is at most its max and the values lie in their ranges.
	 */
	public boolean isValid() {
		return radiusMin <= radiusMax && opacityMin <= opacityMax
				&& radiusMin >= radiusRangeMin && radiusMax <= radiusRangeMax
				&& opacityMin >= opacityRangeMin && opacityMax <= opacityRangeMax;
	}

	/**
	 * Puts each min at or below its max and clamps the values into their ranges.
	 */
	public void repair() {
		// Each max is clamped first so that its min can be capped by the repaired max. Example:
		// with range 1..50, max 60 and min 70, max becomes 50 and then min becomes min(50, 70) =
		// 50.
		radiusMax = Math.max(radiusRangeMin, Math.min(radiusRangeMax, radiusMax));
		radiusMin = Math.max(radiusRangeMin, Math.min(radiusMax, radiusMin));
		opacityMax = Math.max(opacityRangeMin, Math.min(opacityRangeMax, opacityMax));
		opacityMin = Math.max(opacityRangeMin, Math.min(opacityMax, opacityMin));
	}
}
