/*
 * ViewGroup that places its two editors in equal halves of its own width and switches between them
 * with a 300 ms slide. flip locks the panel and slides half its width, left from the brush side or
 * right from the colour side. When the slide ends, onFlipEnd unlocks the panel, drops the
 * animation and lays it out again.
 */
package com.cyvatro.sketchbook.canvas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.cyvatro.sketchbook.brush.BrushEditorView2;
import com.cyvatro.sketchbook.coloreditor.ColorEditorView;

/**
 * The brush editor (left half) and the colour editor (right half) side by side. The container
 * lays it out twice its width, so that one half shows; flip slides it to the other half.
 */
public class EditorPanel extends ViewGroup {
	/** Written by EditorAnimationListener when a flip ends. */
	boolean brushSideShown = true;
	/**
	 * True from flip until onFlipEnd; a flip requested during that time is ignored.
	 */
	private boolean layoutLocked = false;
	private int containerWidth = 0;
	private View brushEditor = null;
	private View colorEditor = null;

	public EditorPanel(Context context) {
		super(context);
	}

	public void setEditors(BrushEditorView2 brushEditor, ColorEditorView colorEditor) {
		this.brushEditor = brushEditor;
		this.colorEditor = colorEditor;
		// Only the brush editor is added as a child here, while both references are kept for
		// layout.
		addView(brushEditor);
		ColorEditorView.attachTo(this, null);
	}

	public boolean isBrushSideShown() {
		return brushSideShown;
	}

	public void showBrushSide() {
		brushSideShown = true;
		requestLayout();
	}

	public void showColorSide() {
		brushSideShown = false;
		requestLayout();
	}

	/**
	 * Slides to the other side; the container leaves the panel in place until the slide ends.
	 */
	public void flip() {
		if (layoutLocked) {
			return;
		}
		layoutLocked = true;
		// The distance is 0 until setContainerWidth gives a positive width, so the slide does not
		// move. Example: a panel width of 800 gives 400 px.
		int distance = containerWidth > 0 ? getWidth() / 2 : 0;
		// From the brush side it slides left by the distance to reveal the colour half; otherwise
		// it slides right.
		TranslateAnimation slide = new TranslateAnimation(0, brushSideShown ? -distance : distance, 0, 0);
		slide.setDuration(300);
		slide.setAnimationListener(new EditorAnimationListener(this));
		startAnimation(slide);
	}

	void onFlipEnd() {
		layoutLocked = false;
		clearAnimation();
		requestLayout();
	}

	public boolean isLayoutLocked() {
		return layoutLocked;
	}

	public void setContainerWidth(int width) {
		containerWidth = width;
	}

	/**
	 * Flips to the brush side unless it shows already.
	 */
	public void showBrushPanel() {
		if (!brushSideShown) {
			flip();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: with l=0 and r=800, the brush editor gets 0..400 and the colour editor
		// 400..800, each at full height.
		int half = (r - l) / 2;
		int h = b - t;
		layoutChild(brushEditor, 0, half, h);
		layoutChild(colorEditor, half, half, h);
	}

	private void layoutChild(View child, int left, int width, int height) {
		if (child != null) {
			// Each child is measured to exactly its half before layout, so its own size request is
			// ignored.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(left, 0, left + width, height);
		}
	}
}
