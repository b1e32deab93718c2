/*
 * Shows font names as a vertical list of checkable rows, each 60 dp tall, and maps the checked row
 * to a Typeface. All rows share one FontSelectionListener, which keeps a single row checked when
 * one is picked.
 */
package com.cyvatro.sketchbook.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.util.DisplayUtils;

import java.util.ArrayList;

class FontListView extends ViewGroup {
	/**
	 * Rows in display order. Names are compared with contentEquals, so a name added twice gives
	 * two rows that setItemChecked checks and unchecks together.
	 */
	ArrayList<FontEntryView> entries = null;
	private FontSelectionCallback selectionListener = new FontSelectionListener(
			this);

	public FontListView(Context context) {
		super(context);

		entries = new ArrayList<FontEntryView>();
	}

	public void addItem(String name) {
		FontEntryView entry = new FontEntryView(getContext(), name);
		entry.setListener(selectionListener);
		entries.add(entry);

		addView(entry);
	}

	public void setItemChecked(String name, boolean value) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).getName().contentEquals(name)) {
				entries.get(i).setChecked(value);
			}
		}
	}

	public int measureHeight() {
		int result = 0;

		if (entries.size() > 0) {
			entries.get(0).measure(1000, 1000);
			// Height is the row count times 60 dp, matching layoutItems: 6 rows with dpToPx(60) =
			// 180 give 1080 px, and an empty list gives 0.
			result = entries.size() * DisplayUtils.dpToPx(60);
		}
		return result;
	}

	public Typeface getSelectedTypeface() {
		for (int i = 0; i < entries.size(); i++) {
			// The first checked row whose name is one of the six known names wins; a checked row
			// with any other name is skipped.
			if (entries.get(i).isChecked()) {
				if (entries.get(i).getName().contentEquals(
						"Sans-Normal")) {
					return Typeface.SANS_SERIF;
				} else if (entries.get(i).getName()
						.contentEquals("Sans-Bold")) {
					return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
				} else if (entries.get(i).getName()
						.contentEquals("Serif-Normal")) {
					return Typeface.SERIF;
				} else if (entries.get(i).getName()
						.contentEquals("Serif-Bold")) {
					return Typeface.create(Typeface.SERIF, Typeface.BOLD);
				} else if (entries.get(i).getName()
						.contentEquals("Serif-Italic")) {
					return Typeface.create(Typeface.SERIF, Typeface.ITALIC);
				} else if (entries.get(i).getName()
						.contentEquals("Serif-Bold-Italic")) {
					return Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
				}
			}
		}
		// Null when no known row is checked; TextRenderer sets a typeface only when it is
		// non-null, so its shared Paint then keeps whatever typeface it had before.
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l, b - t);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				View.MeasureSpec.getSize(widthMeasureSpec),
				measureHeight());
	}

	private void layoutItems(int width, int height) {
		int offset = 0;

		int itemHeight = DisplayUtils.dpToPx(60);
		int count = entries.size();

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				entries.get(i).layout(0, offset, width,
						offset + itemHeight);
				offset += itemHeight;
			}
		}
	}
}
