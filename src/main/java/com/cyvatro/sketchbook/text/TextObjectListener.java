/*
 * Applies text, typeface or color changes to its TextObject's fields, then asks that object's
 * TextTool to re-render and upload it.
 */
package com.cyvatro.sketchbook.text;

import android.graphics.Typeface;

class TextObjectListener implements TextStyleListener {

	final TextObject textObject;

	TextObjectListener(TextObject textObject) {
		this.textObject = textObject;
	}

	@Override
	public void onStyleChanged(String text, Typeface typeface) {
		textObject.text = text;
		textObject.typeface = typeface;

		textObject.tool.update(textObject);
	}

	@Override
	public void onColorChanged(int color) {
		textObject.color = color;

		textObject.tool.update(textObject);
	}

}
