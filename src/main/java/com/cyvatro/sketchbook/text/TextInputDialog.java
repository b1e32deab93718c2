/*
 * Full-screen, untitled dialog that hosts a TextEntryView for typing text. The view's result goes
 * to InputConfirmListener, which forwards the text and typeface to the listener set by setListener
 * and then dismisses the dialog.
 */
package com.cyvatro.sketchbook.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

public class TextInputDialog extends Dialog {
	TextEntryView entryView = null;
	StyleSelectionListener styleListener = null;

	private AlertDialog.Builder builder = null;
	private AlertDialog alertDialog = null;

	private DialogInterface.OnClickListener clickListener = new InputConfirmListener(
			this);

	public TextInputDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		entryView = new TextEntryView(context, this);
		entryView.setResultListener(clickListener);

		setContentView(entryView);
	}

	public void setText(String text) {
		entryView.setText(text);
	}

	/**
	 * Must be set before the positive button is pressed, because InputConfirmListener calls this
	 * listener without checking for null.
	 */
	public void setListener(StyleSelectionListener listener) {
		styleListener = listener;
	}
}
