/*
 * A fixed-height bar for moving, rotating or scaling, with cancel and commit buttons at either
 * end. Each button has its own click listener, which reads this bar's package-visible fields and
 * forwards to the ToolbarCallback controller when one is set. The three mode buttons also share a
 * toggle group. setController clears all three mode buttons and then checks the one matching the
 * controller's getMode: 1 move, 2 rotate or 3 scale. The buttons are created once in init, which
 * the constructor calls, and layoutButtons places them on every layout.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.colorpicker2.ToggleGroup;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class TransformToolBar extends ViewGroup {
	
	/**
	 * This value is in dp and is converted in onMeasure; the width comes from the parent's measure
	 * spec.
	 */
	private int barHeight = 48;
	/**
	 * Width of each mode button; its height is the bar's height.
	 */
	private int buttonSize = DisplayUtils.dpToPx(72);	
	ToggleIconButton moveButton;
	ToggleIconButton rotateButton;
	ToggleIconButton scaleButton;
	ToggleGroup toggleGroup;
	private ToggleIconButton commitButton;
	private ToggleIconButton cancelButton;
	/**
	 * Null until setController is called; every click listener checks for null before calling it.
	 */
	ToolbarCallback controller = null;
	private Bitmap bitmapCacheA = null;
	private Bitmap bitmapCacheB = null;

	
	public TransformToolBar(Context context) {
		super(context);	
		init();
	}
	

	public void setController(ToolbarCallback controller) {

		Log.d ("Sketchbook", "Set transform controller");
		
		this.controller = controller;				
		// Clearing all three first means a mode outside 1 to 3 leaves no button checked.
		moveButton.onCheckedChanged(false);
		rotateButton.onCheckedChanged(false);
		scaleButton.onCheckedChanged(false);
		
		if (this.controller != null)
			syncSelection();
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {		
		layoutButtons(r - l, b - t);		
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = DisplayUtils.dpToPx(barHeight);

		// Only the height is forced; the width measured by the superclass is kept.
		setMeasuredDimension(getMeasuredWidth(), height);
	}
	
	public void init() {
		applyBackground();
		createButtons();
		
		// When init is called from the constructor, the controller is still null, so no mode
		// button is checked yet.
		if (controller != null)
			syncSelection();
	}
	
	private void createButtons() {
			
		moveButton = new ToggleIconButton(getContext());
		moveButton.setLabel("Move");
		moveButton.setIconResources(R.drawable.move_down, R.drawable.move_up);
		moveButton.setOnClickListener(new MoveClickListener(this));
		
		rotateButton = new ToggleIconButton(getContext());
		rotateButton.setLabel("Rotate");
		rotateButton.setIconResources(R.drawable.rotate_down, R.drawable.rotate_up);
		rotateButton.setOnClickListener(new RotateClickListener(this));
		
		scaleButton = new ToggleIconButton(getContext());
		scaleButton.setLabel("Scale");
		scaleButton.setIconResources(R.drawable.scale_down, R.drawable.scale_up);
		scaleButton.setOnClickListener(new ScaleClickListener(this));
		
		toggleGroup = new ToggleGroup();
		// Only the mode buttons join the group, so commit and cancel are never part of the
		// selection.
		toggleGroup.register(moveButton);
		toggleGroup.register(rotateButton);
		toggleGroup.register(scaleButton);
		
		commitButton = new ToggleIconButton(getContext());
		commitButton.setImageResource(R.drawable.toolbar_commit);
		commitButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
		commitButton.setOnClickListener(new CommitClickListener(this));

			
		cancelButton = new ToggleIconButton(getContext());
		cancelButton.setImageResource(R.drawable.toolbar_cancel);
		cancelButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
		cancelButton.setOnClickListener(new CancelClickListener(this));
			
		addView(commitButton);
		addView(cancelButton);
		addView(moveButton);	
		addView(rotateButton);
		addView(scaleButton);
		
	}

	private void syncSelection() {
		// Any other mode value checks nothing.
		switch (controller.getMode()) {
			case 1:
				moveButton.onCheckedChanged(true);
				break;
			case 2:
				rotateButton.onCheckedChanged(true);
				break;
			case 3:
				scaleButton.onCheckedChanged(true);
				break;
		}
	}
	
	private void applyBackground() {		
		setBackgroundResource(R.drawable.android_titlebar_bkg);
	}
	
	

	private void layoutButtons(int w, int h) {
		
		int bs = buttonSize;
		// cancel at the left edge, commit at the right edge, the three mode buttons centred between them
		int padding = (w - bs*3 - h*2)/2;
		int l = 0;
		cancelButton.layout(l, 0, l + h, h);
		
		l += h;
		moveButton.layout(l + padding, 0, l + padding + bs, h);			
		
		l += (padding + bs);
		rotateButton.layout(l, 0, l + bs, h);
		
		l += bs;
		scaleButton.layout(l, 0, l + bs, h);
		
		l += bs * 2;
		commitButton.layout(w - h, 0, w, h);
	}
}
