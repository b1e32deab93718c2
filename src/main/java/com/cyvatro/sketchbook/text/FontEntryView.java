/*
 * A custom ViewGroup row that lays out its label and check box by hand in onLayout. Both a tap on
 * the row and a change of the box go through helper listeners that hold this row; the row keeps
 * the font name and the callback that those helpers report to.
 */
package com.cyvatro.sketchbook.text;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.sketchbook.colorpicker2.CheckableImageView;
import com.cyvatro.sketchbook.util.DisplayUtils;

/**
 * One row of the font list: the font name and a check box. A tap anywhere on the row checks it.
 */
class FontEntryView extends ViewGroup {
	/**
	 * The font name as shown; getName returns it for the selection callback.
	 */
	String name;
	/**
	 * Stays null until setListener is called, so the helper listeners must allow for a row without
	 * a callback.
	 */
	FontSelectionCallback listener = null;
	CheckableImageView checkBox;
	private TextView label;

	public FontEntryView(Context context, String name) {
		super(context);
		this.name = name;

		label = new TextView(context);
		label.setText(name);
		label.setTextSize(18f);
		label.setTextColor(0xffffffff);
		label.setGravity(Gravity.CENTER_VERTICAL);
		addView(label);

		checkBox = new CheckableImageView(context);
		// Changes of the box, whether from a tap or from setChecked, reach the row through
		// EntryToggleListener.
		checkBox.setOnCheckChangeListener(new EntryToggleListener(this));
		addView(checkBox);

		// A click anywhere in the row, including on the label, goes to EntryClickListener.
		setOnClickListener(new EntryClickListener(this));
	}

	public String getName() {
		return name;
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setListener(FontSelectionCallback listener) {
		this.listener = listener;
	}

	/**
	 * The name fills the row; the check box is a square at the right end.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// The box side is 40dp in pixels, for example 80 at a density of 2.
		int box = DisplayUtils.dpToPx(40);

		// The label is measured exactly to the space left of the box; at a row width of 400 and a
		// box of 80, it gets 320.
		label.measure(MeasureSpec.makeMeasureSpec(width - box, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		label.layout(0, 0, width - box, height);
		checkBox.measure(MeasureSpec.makeMeasureSpec(box, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(box, MeasureSpec.EXACTLY));
		// Centres the box vertically: at a height of 60 and a box of 40 it spans 10 to 50; rows
		// lower than the box push it above the top.
		checkBox.layout(width - box, (height - box) / 2, width, (height + box) / 2);
	}
}
