/*
 * Content view of TextColorDialog: the color editor fills the screen above a row of confirm and
 * cancel buttons, on a translucent rounded background. Button taps go through ConfirmClickListener
 * and CancelClickListener to clickListener. TextColorDialog sets that to DialogButtonListener,
 * which calls back into confirm or cancel here.
 */
package com.cyvatro.sketchbook.text;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

class TextColorEditor extends ViewGroup {

	private com.cyvatro.sketchbook.coloreditor.ColorEditorView colorEditor = null;
	private Button confirmButton = null;
	private Button cancelButton = null;

	TextColorDialog dialog = null;
	/**
	 * Receives BUTTON_POSITIVE or BUTTON_NEGATIVE from the buttons; while it is null, taps do
	 * nothing.
	 */
	DialogInterface.OnClickListener clickListener = null;

	public TextColorEditor(Context context, TextColorDialog dialog) {
		super(context);

		this.dialog = dialog;

		colorEditor = com.cyvatro.sketchbook.coloreditor.ColorEditorView
				.getInstance(getContext());
		colorEditor.setWheelEnabled(false);
		colorEditor.setListener(null);
		colorEditor.setPaletteEnabled(false);
		com.cyvatro.sketchbook.coloreditor.ColorEditorView.attachTo(this, null);

		confirmButton = new Button(context);
		confirmButton.setText(R.string.dialog_confirm);
		confirmButton.setPadding(0, DisplayUtils.dpToPx(12), 0, 0);

		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		addView(confirmButton);

		cancelButton = new Button(context);
		cancelButton.setText(R.string.dialog_cancel);
		cancelButton.setPadding(0, DisplayUtils.dpToPx(12), 0, 0);

		cancelButton.setOnClickListener(new CancelClickListener(this));
		addView(cancelButton);

		applyBackground();
	}

	public void setEditorEnabled(boolean enabled) {
		colorEditor.setWheelEnabled(enabled);
	}

	public void setClickListener(DialogInterface.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always takes the full screen size and ignores the parent's measure specs.
		setMeasuredDimension((DisplayUtils.getScreenWidth()),
				(DisplayUtils.getScreenHeight()));
	}

	@Override
	protected void onLayout(boolean isChanged, int left, int top, int right,
			int bottom) {
		layoutChildren(right - left, bottom - top);
	}

	private void layoutChildren(int width, int height) {
		// Padding is in raw pixels, unlike the button height, which is in dp.
		int padding = 10;

		final int buttonHeight = DisplayUtils.dpToPx(50);

		// Worked example on a 1080×1920 screen with dpToPx(50) = 150: buttonWidth = (1080 - 30) /
		// 2 = 525 and editorHeight = 1920 - 20 - 150 = 1750.
		int buttonWidth = (width - padding * 3) / 2;

		int editorHeight = (height - padding * 2 - buttonHeight);

		int measureWidth = width - padding;
		int measureHeight = editorHeight;

		colorEditor.measure(MeasureSpec.makeMeasureSpec(measureWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				measureHeight, MeasureSpec.EXACTLY));

		int offset = 0;
		colorEditor.layout(padding, offset, width - padding, offset
				+ editorHeight);

		offset += editorHeight;
		// editorHeight is always one padding less than this bound, so the offset moves down to it.
		// In the example it goes from 1750 to 1760, putting the buttons at y 1760 to 1910 with 10
		// px of padding on either side.
		if (offset <= height - buttonHeight - padding) {
			offset = height - buttonHeight - padding;
		}

		confirmButton.layout(padding, offset, padding + buttonWidth, height
				- padding);
		cancelButton.layout(padding + buttonWidth + padding, offset, padding
				+ buttonWidth + padding + buttonWidth, height - padding);
	}

	public void confirm() {
		// Reads the color before dismiss, because dismiss restores the brush color into
		// ColorManager.
		dialog.notifyColorChanged(ColorManager.getInstance().getColor());
		dialog.dismiss();
	}

	public void cancel() {
		dialog.dismiss();
	}

	private void applyBackground() {
		float innerRadius = 5.0f;
		float outerRadius = 5.0f;
		// Eight values give the x and y radii of the four corners, so every corner is rounded by 5
		// px.
		float[] radii = { innerRadius, innerRadius, innerRadius, innerRadius,
				outerRadius, outerRadius, outerRadius, outerRadius };

		setBackgroundDrawable(createRoundedBackground(radii));
	}

	private ShapeDrawable createRoundedBackground(float[] radii) {
		RoundRectShape shape = new RoundRectShape(radii, null, null);
		ShapeDrawable rect = new ShapeDrawable(shape);

		Paint paint = rect.getPaint();
		// Black at alpha 0x88 out of 0xFF, so the content behind shows through.
		paint.setColor(0x88000000);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		return rect;
	}
}
