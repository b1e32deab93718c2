/*
 * Converts between packed ARGB ints and HSL floats. rgbToHsl fills an array the caller supplies,
 * and hslToRgb reads one, so both use the same float[3] layout of hue, saturation and lightness.
 */
package com.cyvatro.sketchbook.coloreditor;

/**
 * Colour conversions for the editor. HSL is H 0..360, S 0..100, L 0..100; colours are ARGB ints
 * and every colour made here is opaque.
 */
public class ColorUtils {
	public static int red(int color) {
		return (color >> 16) & 0xFF;
	}

	public static int green(int color) {
		return (color >> 8) & 0xFF;
	}

	public static int blue(int color) {
		return color & 0xFF;
	}

	/**
	 * Each channel is masked to its low 8 bits, so 256 wraps to 0 instead of spilling into the
	 * next channel.
	 */
	public static int rgb(int r, int g, int b) {
		return 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
	}

	public static void rgbToHsl(int r, int g, int b, float[] hsl) {
		float rf = r / 255f, gf = g / 255f, bf = b / 255f;
		float max = Math.max(rf, Math.max(gf, bf));
		float min = Math.min(rf, Math.min(gf, bf));
		float l = (max + min) / 2;
		float h = 0, s = 0, d = max - min;
		// A grey input (d of 0) keeps hue and saturation at 0. For pure red (255, 0, 0): max 1,
		// min 0, l 0.5, d 1, so s = 1 / (1 - 0) = 1 and h = 0.
		if (d > 0) {
			s = d / (1 - Math.abs(2 * l - 1));
			if (max == rf)
				h = 60 * (((gf - bf) / d) % 6);
			else if (max == gf)
				h = 60 * ((bf - rf) / d + 2);
			else
				h = 60 * ((rf - gf) / d + 4);
			// Java's % keeps the sign, so a red-max colour with blue above green gets a negative
			// hue. For example, (255, 0, 128) gives about -30.1 here, which becomes 329.9.
			if (h < 0)
				h += 360;
		}
		hsl[0] = h;
		hsl[1] = s * 100;
		hsl[2] = l * 100;
	}

	public static int hslToRgb(float[] hsl) {
		// Hue is wrapped, so -30 becomes 330, while saturation and lightness are clamped to
		// 0..100.
		float h = ((hsl[0] % 360) + 360) % 360;
		float s = Math.max(0, Math.min(100, hsl[1])) / 100;
		float l = Math.max(0, Math.min(100, hsl[2])) / 100;
		float c = (1 - Math.abs(2 * l - 1)) * s;
		float x = c * (1 - Math.abs((h / 60) % 2 - 1));
		float m = l - c / 2;
		float r, g, b;
		if (h < 60) { r = c; g = x; b = 0; }
		else if (h < 120) { r = x; g = c; b = 0; }
		else if (h < 180) { r = 0; g = c; b = x; }
		else if (h < 240) { r = 0; g = x; b = c; }
		else if (h < 300) { r = x; g = 0; b = c; }
		else { r = c; g = 0; b = x; }
		// m lifts every channel to the lightness. For H 0, S 100, L 50: c is 1, x is 0 and m is 0,
		// so the result is rgb(255, 0, 0).
		return rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
	}
}
