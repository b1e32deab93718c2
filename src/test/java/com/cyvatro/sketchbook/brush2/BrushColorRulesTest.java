/*
 * Plain JUnit tests with no runner or activity, which call BrushInstance, BrushSettings and the
 * static ColorUtils conversions directly.
 */
package com.cyvatro.sketchbook.brush2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvatro.sketchbook.coloreditor.ColorUtils;

import org.junit.Test;

/**
 * The rules under the brush and colour jobs: size and opacity edits keep the brush's ratio inside
 * its ranges, a broken pair is repaired, the profile follows the hardness, and the wheel's HSL
 * conversions.
 */
public class BrushColorRulesTest {
	/**
	 * The other constructor arguments are fixed, so each test varies only the two radius bounds,
	 * the two opacity bounds and the profile name.
	 */
	private static BrushSettings settings(float rMax, float rMin, float oMax, float oMin, String profile) {
		return new BrushSettings(rMax, rMin, oMax, oMin, 1, 0, 0, 1, profile, 0, "", 0, false, 0, false, false, 50, 1, 1, 0.01f);
	}

	@Test
	public void sizeAndOpacityKeepTheRatioAndStayInRange() {
		BrushInstance brush = new BrushInstance("b", settings(20, 10, 0.8f, 0.4f, "REGULAR_AIR"));
		// Max 20 and min 10 give a ratio of 0.5, so size 30 sets min to 15.
		brush.setSize(30);
		assertEquals(30, brush.getSettings().radiusMax, 1e-4f);
		assertEquals(15, brush.getSettings().radiusMin, 1e-4f);
		// 500 is clamped to 50, and min keeps the ratio at 25.
		brush.setSize(500);
		assertEquals(50, brush.getSize(), 1e-4f);
		assertEquals(25, brush.getSettings().radiusMin, 1e-4f);
		// Opacity 2 is clamped to 1, and min keeps the 0.4/0.8 ratio at 0.5.
		brush.setOpacity(2);
		assertEquals(1, brush.getSettings().opacityMax, 1e-4f);
		assertEquals(0.5f, brush.getSettings().opacityMin, 1e-4f);
	}

	@Test
	public void repairPutsMinUnderMaxInsideTheRanges() {
		// Both pairs are inverted: radius min 90 is above max 80, and opacity min 0.6 is above max
		// 0.3.
		BrushSettings s = settings(80, 90, 0.3f, 0.6f, "REGULAR_AIR");
		assertFalse(s.isValid());
		s.repair();
		assertTrue(s.isValid());
		// Both radii end at 50, and opacity min drops to its max of 0.3.
		assertEquals(50, s.radiusMax, 0);
		assertEquals(50, s.radiusMin, 0);
		assertEquals(0.3f, s.opacityMin, 0);
	}

	@Test
	public void profileFollowsTheHardness() {
		// The profile given to the constructor sets the hardness, here HARD_SOLID to 4, and
		// getProfile is derived back from the hardness.
		BrushSettings s = settings(10, 5, 1, 1, "HARD_SOLID");
		assertEquals(4, s.hardness);
		s.hardness = 2;
		assertEquals("REGULAR_SOLID", s.getProfile());
		s.hardness = 0;
		assertEquals("REGULAR_AIR", s.getProfile());
	}

	@Test
	public void hslConversionsRoundTripAndWrapTheHue() {
		// Primaries, a tinted red, and grey, white and black, the last three with no saturation,
		// must each survive an RGB to HSL to RGB round trip exactly.
		int[] colors = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFE61919, 0xFF808080, 0xFFFFFFFF, 0xFF000000 };
		float[] hsl = new float[3];
		for (int c : colors) {
			ColorUtils.rgbToHsl(ColorUtils.red(c), ColorUtils.green(c), ColorUtils.blue(c), hsl);
			assertEquals(Integer.toHexString(c), c, ColorUtils.hslToRgb(hsl));
		}
		ColorUtils.rgbToHsl(0, 0, 255, hsl);
		assertEquals(240, hsl[0], 1e-3f);
		// Hue -120 wraps to 240, which is blue. Hue 360 wraps to 0, red, and the test expects
		// saturation 150 to still give pure red.
		assertEquals(0xFF0000FF, ColorUtils.hslToRgb(new float[] { -120, 100, 50 }));
		assertEquals(0xFFFF0000, ColorUtils.hslToRgb(new float[] { 360, 150, 50 }));
	}
}
