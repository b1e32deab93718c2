/*
 * Full-screen, untitled dialog for picking a text color with the shared ColorManager. show swaps
 * the text's last color into ColorManager in place of the brush color, and dismiss swaps it back,
 * so the brush keeps its own color. Confirming reports the picked color to the listener before
 * dismissing.
 */
package com.cyvatro.sketchbook.text;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.cyvatro.sketchbook.colorpicker.ColorManager;

public class TextColorDialog extends Dialog {

	TextColorEditor editorView;

	/**
	 * Text color remembered between openings, starting at black; it is written on every dismiss,
	 * including a cancel.
	 */
	private int lastColor = Color.BLACK;
	private int previousColor = 0;

	private ColorChangeListener listener = null;

	private DialogInterface.OnClickListener buttonListener = new DialogButtonListener(
			this);

	public TextColorDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		editorView = new TextColorEditor(context, this);
		editorView.setClickListener(buttonListener);

		setContentView(editorView);

		ColorDrawable transparentBackground = new ColorDrawable(
				android.graphics.Color.TRANSPARENT);
		getWindow().setBackgroundDrawable(transparentBackground);
	}

	public void setColorChangeListener(ColorChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		Log.d("Sketchbook",
				"last text color in show : R:" + Color.red(lastColor) + " G:"
						+ Color.green(lastColor) + " B:"
						+ Color.blue(lastColor));

		// Must be saved before the setColor call below, or the brush color would be lost.
		previousColor = ColorManager.getInstance().getColor();

		ColorManager.getInstance().setColor(lastColor);

		editorView.setEditorEnabled(false);
		super.show();
	}

	@Override
	public void dismiss() {
		// Read before restoring previousColor, because after the next line ColorManager holds the
		// brush color instead.
		lastColor = ColorManager.getInstance().getColor();
		ColorManager.getInstance().setColor(previousColor);
		ColorManager.getInstance().applyToBrush();

		Log.d("Sketchbook", "last text color in dismiss : R:"
				+ Color.red(lastColor) + " G:" + Color.green(lastColor) + " B:"
				+ Color.blue(lastColor));

		super.dismiss();
	}

	public void notifyColorChanged(int color) {
		if (listener != null) {
			listener.onColorChanged(color);
		}
	}
}
