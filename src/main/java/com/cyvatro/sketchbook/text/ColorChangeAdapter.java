package com.cyvatro.sketchbook.text;

/**
 * Forwards a picked color to the toolbar's text style listener.
 */
class ColorChangeAdapter implements ColorChangeListener {

	final TextToolbar toolbar;

	ColorChangeAdapter(TextToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onColorChanged(int color) {
		this.toolbar.listener.onColorChanged(color);
	}
}
