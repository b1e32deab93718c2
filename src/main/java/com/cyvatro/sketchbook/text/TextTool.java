/*
 * Places text on the canvas: it renders the TextObject to a bitmap, copies the pixels into a
 * direct buffer and hands them to the native TextInterface. It then forwards touches to the native
 * side, which moves, rotates or scales the text by mode. activate starts an edit and update
 * re-uploads after each change; end commits and deactivate cancels. Listener groups named TextTool
 * are told of every change of the running flag.
 */
package com.cyvatro.sketchbook.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;

import com.cyvatro.sketchbook.ResourceIcons;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutosaveSettings;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.commands.TouchTool;
import com.cyvatro.sketchbook.nativeinterface.TextInterface;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.toolbar.ToolbarCallback;
import com.cyvatro.sketchbook.util.InputEvent;
import com.cyvatro.sketchbook.util.PointerAction;
import com.cyvatro.sketchbook.util.PointerEvent;
import com.sketchbool.app.R;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class TextTool extends TouchTool implements ToolbarCallback {
	/**
	 * Returned by isActive and sent to the TextTool listener groups; set in activate and cleared
	 * in end and deactivate.
	 */
	private boolean running = false;

	private TextObject textObject = null;
	private int mode = 1; // 1: Move, 2: Rotate, 3: Scale

	public TextTool() {
		super("TextTool");
	}

	@Override
	public boolean isActive() {
		return running;
	}

	public TextObject getTextObject() {
		return textObject;
	}

	/**
	 * Expects args to be a TextObject; any other ToolArgs fails the cast. With empty text, or text
	 * that cannot be rendered, editing starts but nothing is uploaded to the native layer.
	 */
	@Override
	public boolean activate(ToolArgs args) {
		super.activate(args);

		// Set before notifyTextToolListeners runs at the end, so the listeners see the tool as
		// active.
		running = true;

		Log.d("Sketchbook", "Text begin");

		textObject = (TextObject) args;
		pushBackToCanvas();

		SketchBook.getInstance().getCanvasView().setTextPanelShown(true);

		if (textObject.getText().length() != 0) {
			Bitmap image = textObject.renderBitmap();
			if (image == null) {
				showErrorDialog(R.string.warning_outofmemory);
			} else {
				// TextRenderer creates ARGB_8888 bitmaps with 4 bytes per pixel, so a 300×80 image
				// needs 96,000 bytes.
				int size = image.getWidth() * image.getHeight()
						* 4;

				Log.d("Sketchbook", "Text image size : " + image.getWidth() + ","
						+ image.getHeight());
				try {
					ByteBuffer buffer = ByteBuffer.allocateDirect(size);
					image.copyPixelsToBuffer(buffer);

					TextInterface.startText(this, buffer, image.getWidth(),
							image.getHeight());
					// Sends the current mode so the native side starts in the mode last picked on
					// the toolbar.
					TextInterface.setMode(mode);
				} catch (Exception e) {
					textObject.recycleBitmap();
				}
			}
		}
		// recycleBitmap checks for null, so a second call after the catch branch does nothing; by
		// this point the pixels are already in the buffer.
		textObject.recycleBitmap();
		notifyTextToolListeners();
		return true;
	}

	@Override
	public ToolArgs createArgs(String name) {
		Log.d("Sketchbook", name);

		return new TextObject(name, this);
	}

	@Override
	public boolean update(ToolArgs args) {
		boolean success = true;

		// Empty text returns false and leaves textObject and the native image unchanged.
		if (((TextObject) args).getText().length() == 0) {
			// empty text, do nothing
			success = false;
		} else {
			textObject = (TextObject) args;

			Bitmap image = textObject.renderBitmap();
			if (image == null) {
				showErrorDialog(R.string.warning_outofmemory);
				success = false;
			} else {
				int size = image.getWidth() * image.getHeight() * 4;

				try {
					ByteBuffer buffer = ByteBuffer.allocateDirect(size);
					image.copyPixelsToBuffer(buffer);

					// Replaces the image of the edit that activate started with startText.
					TextInterface.updateText(buffer, image.getWidth(),
							image.getHeight());

				} catch (Exception e) {
					textObject.recycleBitmap();
				}
				textObject.recycleBitmap();
			}
		}

		if (success)
			Log.d("Sketchbook", "Text exec");

		return success;
	}

	@SuppressWarnings("all")
	@Override
	public boolean handleInput(InputEvent event) {
		// One pointer goes to the single-touch calls and two pointers go to the two-touch calls.
		// Any other pointer count or action is ignored, and a fixed pressure of 1.0 is passed.
		PointerEvent pointerEvent = (PointerEvent) event;

		if (pointerEvent != null) {
			if (pointerEvent.action == PointerAction.eDown) {
				if (pointerEvent.pointerCount == 1) {
					ToolInterface.beginTouch(pointerEvent.point.x,
							pointerEvent.point.y, 1.0f);
				} else if (pointerEvent.pointerCount == 2) {
					ToolInterface.touches2Begin(pointerEvent.points[0].x,
							pointerEvent.points[0].y,
							pointerEvent.points[1].x,
							pointerEvent.points[1].y, 1.0f);
				}
			} else if (pointerEvent.action == PointerAction.eMove) {
				if (pointerEvent.pointerCount == 1) {
					ToolInterface.moveTouch(pointerEvent.point.x,
							pointerEvent.point.y, 1.0f);
				} else if (pointerEvent.pointerCount == 2) {
					ToolInterface.touches2Moved(pointerEvent.points[0].x,
							pointerEvent.points[0].y,
							pointerEvent.points[1].x,
							pointerEvent.points[1].y, 1.0f);
				}
			} else if (pointerEvent.action == PointerAction.eUp) {
				if (pointerEvent.pointerCount == 1) {
					ToolInterface.endTouch(pointerEvent.point.x,
							pointerEvent.point.y, 1.0f);
				} else if (pointerEvent.pointerCount == 2) {
					ToolInterface.touches2Ended(pointerEvent.points[0].x,
							pointerEvent.points[0].y,
							pointerEvent.points[1].x,
							pointerEvent.points[1].y, 1.0f);
				}
			}
		}

		return false;
	}

	private void showErrorDialog(int messageId) {
		AlertDialog dlg = new AlertDialog.Builder(SketchBook.getInstance())
				.create();
		dlg.setIcon(ResourceIcons.getIconResource());
		dlg.setTitle(messageId);
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, SketchBook.getInstance()
				.getString(R.string.dialog_btn_yes),
				new YesClickListener(this));
		dlg.show();
	}

	private void showAbortDialog() {
		AlertDialog dlg = new AlertDialog.Builder(SketchBook.getInstance())
				.create();
		dlg.setIcon(ResourceIcons.getIconResource());
		dlg.setTitle(R.string.dialog_title_abortText);

		// One listener serves both buttons; AbortClickListener tells them apart by button id.
		AbortClickListener listener = new AbortClickListener(this);

		dlg.setButton(DialogInterface.BUTTON_POSITIVE, SketchBook.getInstance()
				.getString(R.string.dialog_btn_yes),
				listener);
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE, SketchBook.getInstance()
				.getString(R.string.dialog_btn_NO),
				listener);
		dlg.show();
	}

	public void updateTextSize(int value) {
		if (textObject != null) {
			float size = textObject.getTextSize();

			// Negative values divide and positive values multiply, keeping the color: from 48,
			// value -2 gives 24, value 2 gives 96 and value 0 gives 0.
			if (value < 0) {
				textObject.setSizeAndColor(size / (value * -1),
						textObject.getColor());
			} else {
				textObject.setSizeAndColor(size * value, textObject.getColor());
			}
			update(textObject);
		}
	}

	@Override
	public boolean end() {
		super.end();

		Log.d("Sketchbook", "TextTool : Done");

		// Commits the native text, whereas deactivate cancels it; only a commit reports a document
		// change to autosave.
		TextInterface.commitText();
		running = false;
		notifyTextToolListeners();
		AutosaveManager.getInstance().onDocumentChanged();
		AutosaveSettings.getInstance().refresh();

		return true;
	}

	@Override
	public boolean deactivate() {
		super.deactivate();

		Log.d("Sketchbook", "TextTool : Cancel");

		TextInterface.cancelText();
		running = false;
		notifyTextToolListeners();
		
		return true;
	}

	/**
	 * Applies the action of the BackToCanvas tool group when that group is registered, and
	 * otherwise does nothing. It is package-private so AbortClickListener can call it.
	 */
	final void pushBackToCanvas() {
		final ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
		final ToolGroup backToCanvasGroup = registry
				.getGroup("BackToCanvas");
		if (backToCanvasGroup != null) {
			ToolManager.getInstance().applyAction(
					backToCanvasGroup.getCategory(),
					backToCanvasGroup.getName());
		}
	}

	private void notifyTextToolListeners() {
		LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance()
				.getGroups("TextTool");
		for (int i = 0; i < groups.size(); i++) {
			// Each group receives the current running state, so this must run after running has
			// changed.
			groups.get(i).notifyListeners(isActive());
		}
	}

	@Override
	public void onCancel() {
		// Asks for confirmation first; a yes answer reaches deactivate through AbortClickListener.
		showAbortDialog();
	}

	@Override
	public void onCommit() {
		// Commits first, then hides the text panel and returns to the canvas, the same cleanup
		// AbortClickListener performs after a cancel.
		this.end();

		SketchBook.getInstance().getCanvasView().setTextPanelShown(false);

		pushBackToCanvas();
	}

	/**
	 * Returns the manipulation mode (1 to 3).
	 */
	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public void onMoveSelected() {
		Log.d("Sketchbook", "TextTool : Mode Move");

		// Each mode setter stores the mode for the next activate and also sends it to the native
		// side at once.
		this.mode = 1;
		TextInterface.setMode(mode);
	}

	@Override
	public void onRotateSelected() {
		Log.d("Sketchbook", "TextTool : Mode Rotate");

		this.mode = 2;
		TextInterface.setMode(mode);
	}

	@Override
	public void onScaleSelected() {
		Log.d("Sketchbook", "TextTool : Mode Scale");

		this.mode = 3;
		TextInterface.setMode(mode);
	}

}
