/*
 * An image button with no background or padding that swaps between two icon resources as its
 * checked state changes. setIconResources shows the inactive icon first. onCheckedChanged, the
 * CheckListener callback that the transform bar also calls directly, reloads the image only when
 * the new state differs from the stored one.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageButton;

import com.cyvatro.sketchbook.colorpicker2.CheckListener;

public class ToggleIconButton extends ImageButton implements CheckListener{
	private Paint textPaint;
	private boolean active;
	/**
	 * Both stay 0 until setIconResources is called.
	 */
	private int activeIconResource = 0;
	private int inactiveIconResource = 0;
	private String label;

	
	public ToggleIconButton(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setBackgroundDrawable(null);
		setPadding(0, 0, 0, 0);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setARGB(255, 0, 0, 0);
		textPaint.setTextSize(24f);
		label = "";
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
	}

	public void setIconResources(int activeResId, int inactiveResId) {
		activeIconResource = activeResId;
		inactiveIconResource = inactiveResId;
		setImageResource(inactiveIconResource);
		invalidate();
	}
	
	@Override
	public void onCheckedChanged(boolean checked) {
		// A repeated call with the same state changes nothing, so clearing an already cleared
		// button costs no image reload.
		if (checked != active) {
			active = checked;
			if (active)
				setImageResource(activeIconResource);
			else
				setImageResource(inactiveIconResource);
			invalidate();
		}
	}

}
