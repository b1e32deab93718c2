package com.cyvatro.sketchbook.text;

import android.widget.SeekBar;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
	final TextToolbar owner;
	OpacitySeekListener(TextToolbar view)
	{
		owner = view;
	}
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// We only care when the tracking ends
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		// We only care when the tracking ends
	}

	/**
	 * Opacity reaches the native side once per drag, on release, not for every progress step.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Apply the change on mouse up
		owner.applyOpacity();
	}
}
