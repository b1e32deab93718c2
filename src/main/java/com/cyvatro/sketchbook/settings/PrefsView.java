/*
 * Wraps GeneralPrefsContent in a ScrollView that fills the width and wraps its height. It holds
 * the optional PrefsActionListener that the reset buttons read through GeneralPrefsContent.owner;
 * while none is set, their clicks do nothing.
 */
package com.cyvatro.sketchbook.settings;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PrefsView extends LinearLayout {
	private ScrollView scrollView = null;
	private GeneralPrefsContent content = null;
	PrefsActionListener listener = null;

	public PrefsView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		scrollView = new ScrollView(context);
		scrollView.setVerticalFadingEdgeEnabled(true);
		// Passing this view gives the content's reset listeners a path to the listener field.
		content = new GeneralPrefsContent(this, context);
		scrollView.addView(content);
		addView(scrollView, layoutparams);
	}

	public void setListener(PrefsActionListener prefsactionlistener) {
		listener = prefsactionlistener;
	}

	/**
	 * Scrolls down from the current position by the height of the general and brush sections;
	 * before layout that height is 0 and nothing moves.
	 */
	public void scrollToContent() {
		scrollView.smoothScrollBy(0, content.getContentHeight());
	}
}
