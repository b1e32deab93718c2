/*
 * Holds a text item's content, size, color and typeface as tool arguments, and renders them to a
 * bitmap through the shared TextRenderer. Its TextObjectListener writes style and color changes
 * straight into these fields and asks the owning TextTool to re-render.
 */
package com.cyvatro.sketchbook.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.cyvatro.sketchbook.commands.ToolArgs;

public class TextObject extends ToolArgs {
	String text = "";

	private float textSize = 48f;
	Typeface typeface = null;
	int color = Color.BLACK;

	private Bitmap bitmap = null;
	TextTool tool = null;
	
	private boolean sizeReduced = false;

	private TextStyleListener listener = new TextObjectListener(this);

	public TextObject(String text, TextTool tool) {
		this.text = text;
		this.tool = tool;
	}

	public void setSizeAndColor(float size, int color) {
		Log.d("Sketchbook", "Update size : " + size);
		textSize = size;
		this.color = color;
	}

	public TextStyleListener getListener() {
		return listener;
	}

	public int getColor() {
		return color;
	}

	public float getTextSize() {
		return textSize;
	}

	public String getText() {
		return text;
	}

	public Bitmap renderBitmap() {
		// The previous render is recycled first, so only one bitmap is held at a time.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		bitmap = TextRenderer.getInstance().renderText(text, color, textSize,
				typeface);
		
		// Read right after rendering, because the flag lives on the shared renderer and is reset
		// by the next renderText call.
		sizeReduced = TextRenderer.getInstance().isSizeReduced(); 
		
		return bitmap;
	}

	public void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
