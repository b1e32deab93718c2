/*
 * Draws a translucent dark circle filling the largest square centred in its bounds; the view holds
 * no state beyond its paint.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The disc in the middle of the marking menu.
 */
public class CenterView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CenterView(Context context) {
		super(context);
		// An alpha of 0x80 makes the disc about half transparent.
		paint.setColor(0x80303030);
	}

	/**
	 * Size of the whole menu the disc sits in; the disc itself fills the bounds the menu's layout
	 * gives it, so nothing is kept.
	 */
	public void setSize(int width, int height) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A 200 x 120 view gets a disc of radius 60 centred at (100, 60).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
