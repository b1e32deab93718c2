/*
 * Custom view that draws a precomputed HSL disc bitmap with a ring marker and turns touches into
 * HSL values. layout must be called with the view size before anything shows, because onDraw draws
 * nothing while the bitmap is null; isLayoutValid tells callers whether the bitmap must be
 * rebuilt. setColor and setHslColor only move the marker, while touches also notify the listeners.
 * getColor converts the three HSL fields back to an opaque RGB int.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSL colour wheel: the angle is the hue and the distance from the centre the saturation; the
 * lightness is kept from the colour set (a black or white colour takes 50 once the wheel is
 * touched). A drag reports each colour to the change listener and the release commits it.
 */
public class ColorWheel extends View {
	/**
	 * Package-visible state, in ColorUtils units: hue in degrees, saturation and lightness in
	 * 0..100.
	 */
	float hue = 0;
	float saturation = 0;
	float lightness = 0;
	/**
	 * Owned by this view; layout always recycles the previous bitmap before making a new one.
	 */
	private Bitmap wheelBitmap = null;
	/**
	 * The size the bitmap was built for. It is stored even when layout returns early for an empty
	 * size.
	 */
	private int layoutWidth = 0;
	private int layoutHeight = 0;
	private OnColorChangedListener changedListener = null;
	private OnColorCommitListener commitListener = null;
	private Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorWheel(Context context) {
		super(context);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(3);
	}

	public void setOnColorChangedListener(OnColorChangedListener l) {
		changedListener = l;
	}

	public void setOnColorCommitListener(OnColorCommitListener l) {
		commitListener = l;
	}

	public void setColor(int color) {
		float[] hsl = new float[3];
		// A colour with no chroma converts to hue and saturation 0, which puts the marker at the
		// centre.
		ColorUtils.rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
		setHsl(hsl[0], hsl[1], hsl[2]);
	}

	public void setHslColor(int h, int s, int l) {
		setHsl(h, s, l);
	}

	private void setHsl(float h, float s, float l) {
		hue = h;
		saturation = s;
		lightness = l;
		invalidate();
	}

	public int getColor() {
		return ColorUtils.hslToRgb(new float[] { hue, saturation, lightness });
	}

	/**
	 * True only for a built bitmap of exactly this size. An empty size never counts as valid,
	 * because no bitmap is made for it.
	 */
	public boolean isLayoutValid(int w, int h) {
		return wheelBitmap != null && layoutWidth == w && layoutHeight == h;
	}

	/**
	 * Draws the wheel bitmap for a w by h view, at lightness 50.
	 */
	public void layout(int w, int h) {
		recycleBitmaps();
		layoutWidth = w;
		layoutHeight = h;
		// For an empty size wheelBitmap stays null, so onDraw skips drawing.
		if (w <= 0 || h <= 0)
			return;
		int[] pixels = new int[w * h];
		float radius = Math.min(w, h) / 2f;
		float[] hsl = new float[] { 0, 0, 50 };
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float dx = x - w / 2f, dy = y - h / 2f;
				float d = (float) Math.sqrt(dx * dx + dy * dy);
				// Pixels outside the disc keep the array's default of 0, which is fully
				// transparent in ARGB_8888.
				if (d <= radius) {
					hsl[0] = angleOf(dx, dy);
					// Saturation rises linearly from 0 at the centre to 100 at the rim.
					hsl[1] = d / radius * 100;
					pixels[y * w + x] = ColorUtils.hslToRgb(hsl);
				}
			}
		}
		wheelBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	public void recycleBitmaps() {
		if (wheelBitmap != null) {
			wheelBitmap.recycle();
			wheelBitmap = null;
		}
	}

	private static float angleOf(float dx, float dy) {
		// dy is negated because screen y grows downward, so 0 degrees points right and 90 points
		// up. For example, (0, -10) gives 90.
		float a = (float) Math.toDegrees(Math.atan2(-dy, dx));
		return (a < 0) ? a + 360 : a;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (wheelBitmap == null)
			return;
		// The bitmap is centred in the view, which matches the marker, whose position is measured
		// from the view's centre.
		canvas.drawBitmap(wheelBitmap, (getWidth() - layoutWidth) / 2f, (getHeight() - layoutHeight) / 2f, null);
		float radius = Math.min(layoutWidth, layoutHeight) / 2f;
		double a = Math.toRadians(hue);
		float r = saturation / 100 * radius;
		float cx = getWidth() / 2f + (float) (Math.cos(a) * r);
		float cy = getHeight() / 2f - (float) (Math.sin(a) * r);
		// The marker switches to black above lightness 60 so that it stays visible on light
		// colours.
		markerPaint.setColor(lightness > 60 ? Color.BLACK : Color.WHITE);
		canvas.drawCircle(cx, cy, 8, markerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		if (radius <= 0)
			return false;
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		// Touches beyond the rim are clamped to full saturation, so a drag outside the disc
		// follows its edge.
		float d = Math.min(radius, (float) Math.sqrt(dx * dx + dy * dy));
		// At lightness 0 or 100, hslToRgb gets c = 0, so every position would give the same black
		// or white.
		float l = (lightness <= 0 || lightness >= 100) ? 50 : lightness;
		setHsl(angleOf(dx, dy), d / radius * 100, l);
		int color = getColor();
		// Cancel and other actions still move the marker, but they notify no listener.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (changedListener != null)
				changedListener.onColorChanged(color);
			return true;
		case MotionEvent.ACTION_UP:
			if (changedListener != null)
				changedListener.onColorChanged(color);
			if (commitListener != null)
				commitListener.onColorCommitted(color);
			return true;
		}
		return true;
	}
}
