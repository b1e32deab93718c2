/*
 * Shows a row of three buttons (soft, solid and hard) for picking a brush hardness profile.
 * initButtons gives each button a ShapeDrawable background. layoutButtons splits the width into
 * thirds and restyles each button from the current profile. setProfile restyles the buttons when
 * the value changes. Clicks go through separate listener classes, which call setProfile and then
 * notify the registered ProfileChangeListener. The unselected style uses one lazily decoded bitmap
 * that releaseTexture recycles.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

class BrushProfileSelector extends ViewGroup {

	/**
	 * Buttons are not measured; layoutButtons places each child directly, using this view's own
	 * width and height.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutButtons(r - l, b - t);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setListener(ProfileChangeListener l) {
		listener = l;
	}

	/**
	 * buttonMaxHeight is in dp. profile starts null, so no button counts as selected until
	 * setProfile or a click sets it.
	 */
	public BrushProfileSelector(Context context) {
		super(context);
		buttonMaxHeight = 30;
		listener = null;
		initButtons();
	}

	/**
	 * Corner radii come as x/y pairs for the top-left, top-right, bottom-right and bottom-left
	 * corners. Soft rounds only its left side and hard only its right side, while solid stays
	 * square, so the three read as one joined strip.
	 */
	public void initButtons() {
		int top = DisplayUtils.dpToPx(5);
		softButton = new Button(getContext());
		softButton.setText(StringUtils.getString(R.string.brush_profile_soft));
		softButton.setTextColor(0xff000000);
		softButton.setPadding(0, top, 0, 0);
		softButton.setGravity(Gravity.CENTER);
		applyButtonShape(softButton, new float[] { 5F, 5F, 0.0F, 0.0F, 0.0F,
				0.0F, 5F, 5F });
		softButton.setOnClickListener(new SoftClickListener(this));
		addView(softButton);
		solidButton = new Button(getContext());
		solidButton.setText(StringUtils.getString(R.string.brush_profile_solid));
		solidButton.setTextColor(0xff000000);
		solidButton.setPadding(0, top, 0, 0);
		solidButton.setGravity(Gravity.CENTER);
		applyButtonShape(solidButton, new float[] { 0.0F, 0.0F, 0.0F, 0.0F,
				0.0F, 0.0F, 0.0F, 0.0F });
		solidButton.setOnClickListener(new SolidClickListener(this));
		addView(solidButton);
		hardButton = new Button(getContext());
		hardButton.setText(StringUtils.getString(R.string.brush_profile_hard));
		hardButton.setTextColor(0xff000000);
		hardButton.setPadding(0, top, 0, 0);
		hardButton.setGravity(Gravity.CENTER);
		applyButtonShape(hardButton, new float[] { 0.0F, 0.0F, 5F, 5F, 5F, 5F,
				0.0F, 0.0F });
		hardButton.setOnClickListener(new HardClickListener(this));
		addView(hardButton);
	}

	/**
	 * Installs the ShapeDrawable that applyButtonStyle later casts and repaints, so every button
	 * must pass through here first. The gradient set here is replaced once the button is laid out
	 * or restyled.
	 */
	private void applyButtonShape(Button btn, float corners[]) {
		RoundRectShape rrs = new RoundRectShape(corners, null, null);
		ShapeDrawable sd = new ShapeDrawable(rrs);
		Paint paint = sd.getPaint();
		int colors[] = { 0xff5f5f5f, 0xffffffff, 0xff5f5f5f };
		float positions[] = { 0.0F, 0.5F, 1.0F };
		LinearGradient grad = new LinearGradient(0.0F, 0.0F, 1.0F, 1.0F,
				colors, positions, android.graphics.Shader.TileMode.REPEAT);
		paint.setShader(grad);
		paint.setStyle(android.graphics.Paint.Style.FILL);
		btn.setBackgroundDrawable(sd);
	}

	/**
	 * Each button is a third of the width, with its height capped at buttonMaxHeight dp and
	 * centered vertically. If 30dp is 60px, then w 300 and h 100 give bw 100, bh 60 and y 20.
	 */
	private void layoutButtons(int w, int h) {
		int bw = w / 3;
		int bh = DisplayUtils.dpToPx(buttonMaxHeight);
		if (h <= bh)
			bh = h;
		int y = (h - bh) / 2;
		int x = 0;
		softButton.layout(x, y, x + bw, y + bh);
		// Styles are reapplied here because the pressed gradient uses btn.getHeight(), which is
		// only meaningful after layout.
		applyButtonStyle(softButton, profile == BrushHardness.eSoft);
		x += bw + 1;
		solidButton.layout(x, y, (x + bw) - 1, y + bh);
		applyButtonStyle(solidButton, profile == BrushHardness.eSolid);
		x += bw;
		hardButton.layout(x, y, x + bw, y + bh);
		applyButtonStyle(hardButton, profile == BrushHardness.eHard);
	}

	/**
	 * Restyles only when the value changes. A value matching no branch, such as null, leaves the
	 * styles as they were but is still stored.
	 */
	public void setProfile(BrushHardness hardness) {
		if (profile != hardness)
			if (hardness == BrushHardness.eSoft) {
				applyButtonStyle(softButton, true);
				applyButtonStyle(solidButton, false);
				applyButtonStyle(hardButton, false);
			} else if (hardness == BrushHardness.eSolid) {
				applyButtonStyle(softButton, false);
				applyButtonStyle(solidButton, true);
				applyButtonStyle(hardButton, false);
			} else if (hardness == BrushHardness.eHard) {
				applyButtonStyle(softButton, false);
				applyButtonStyle(solidButton, false);
				applyButtonStyle(hardButton, true);
			}
		profile = hardness;
	}

	public BrushHardness getProfile() {
		return profile;
	}

	/**
	 * Recycles the unselected-state bitmap unless it is already recycled, then detaches all three
	 * buttons from this view.
	 */
	public void releaseTexture() {
		if (brushTexture != null && !brushTexture.isRecycled())
			brushTexture.recycle();
		removeAllViews();
	}

	/**
	 * When pressed, the four gradient stops share one colour, so the button is filled flat with
	 * it. Otherwise the title-bar bitmap is tiled horizontally and clamped vertically; it is
	 * decoded once and shared by all three buttons. invalidate is needed because only the paint
	 * changed.
	 */
	public void applyButtonStyle(Button btn, boolean pressed) {
		ShapeDrawable sd = (ShapeDrawable) btn.getBackground();
		Paint paint = sd.getPaint();
		if (pressed) {
			int colors[] = { Color.argb(255, 0, 178, 255),
					Color.argb(255, 0, 178, 255), Color.argb(255, 0, 178, 255),
					Color.argb(255, 0, 178, 255) };
			float positions[] = { 0.0F, 0.49F, 0.51F, 1.0F };
			LinearGradient grad = new LinearGradient(0.0F, 0.0F, 0.0F,
					1.0F * btn.getHeight(), colors, positions,
					android.graphics.Shader.TileMode.REPEAT);
			paint.setShader(grad);
		} else {
			if (brushTexture == null)
				brushTexture = BitmapFactory.decodeResource(getResources(),
						R.drawable.android_title_bar);
			BitmapShader bitmapShader = new BitmapShader(brushTexture,
					android.graphics.Shader.TileMode.REPEAT,
					android.graphics.Shader.TileMode.CLAMP);
			paint.setShader(bitmapShader);
		}
		btn.invalidate();
	}

	private Button softButton;
	private Button solidButton;
	private Button hardButton;
	/**
	 * Package-visible so the click listener classes can read it when notifying.
	 */
	BrushHardness profile;
	private int buttonMaxHeight;
	/**
	 * Read directly by the click listener classes, which skip notification when it is null.
	 */
	ProfileChangeListener listener;
	private Bitmap brushTexture;
}
