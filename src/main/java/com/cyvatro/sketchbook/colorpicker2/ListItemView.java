/*
 * One selectable row of ItemListView: an optional icon, a bold centered white title and, in
 * multi-select mode, a check mark, placed side by side across the row. The row's key is its item's
 * label. The pressed state shows a light blue rounded background and the normal state a
 * transparent one. The owner's multi-select flag is read once, while the row is built.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

// --------------------------------------------------------------------------------
// ListItemView
// --------------------------------------------------------------------------------

class ListItemView extends ViewGroup
{
	private TextView  titleView;
	private ImageView iconView;
	private ImageView checkView;

	private String key;
	private ItemListView owner;
	/**
	 * Starts false, so the check mark starts hidden.
	 */
	private boolean checked = false;

	public ListItemView( Context context, ListItem listItem, ItemListView owner)
	{
		super(context);

		this.key = listItem.label;
		this.owner = owner;

		buildContent(listItem.label, listItem.iconId);
	}
	
	public String getKey()
	{
		return key;
	}
	
	/**
	 * Works only on rows built in multi-select mode, since checkView is created only then.
	 */
	public void setChecked( boolean checked)
	{
		this.checked = checked;
		if (this.checked) {
			checkView.setVisibility(View.VISIBLE);			
		} else {
			checkView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b)
	{
		layoutChildren(r - l, b - t);
	}

	private void buildContent( String title, int resId)
	{
		applyBackground();

		if (title != null) {
			titleView = new TextView(getContext());
			titleView.setGravity(Gravity.CENTER);
			int itemPadding = DisplayUtils.dpToPx(12);
			// The 12 dp top padding moves the centered text down by half that amount.
			titleView.setPadding(0, itemPadding, 0, 0);
			titleView.setTextSize(17.0F);
			titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			titleView.setTextColor(Color.WHITE);
			titleView.setText(title);
			addView(titleView);
		}

		// -1 means no icon.
		if (resId != -1) {
			iconView = new ImageView(getContext());
			iconView.setBackgroundDrawable(null);
			iconView.setImageResource(resId);
			addView(iconView);
		}
		
		if (this.owner.isMultiSelect()) {
			checkView = new ImageView(getContext());
			checkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			checkView.setBackgroundDrawable(null);
			checkView.setImageResource(R.drawable.check_box);

			if( this.checked)
			{
				checkView.setVisibility(View.VISIBLE);
			}
			else
			{			
				checkView.setVisibility(View.INVISIBLE);
			}

			addView(checkView);
		}

	}

	/**
	 * Widths are shares of the row: icon 20%, title 60% plus 20% for each of icon and check mark
	 * that is absent, check mark 20 dp but at most 20%. Example at density 1 with w = 200 and all
	 * three present: icon 0–40, title 40–160, check mark 160–180; with only a title it spans the
	 * full 200.
	 */
	private void layoutChildren( int w, int h)
	{
		int x = 0;

		if (iconView != null) {
			iconView.layout(x, 0, (int) (x + w * 0.2F), h);
			x += (int) (w * 0.2F);
		}

		if (titleView != null) {
			int tw = (int) (w * 0.6F);
			if (iconView == null) {
				tw += (int) (w * 0.2F);
			}
			if (checkView == null) {
				tw += (int) (w * 0.2F);
			}
			titleView.layout(x, 0, x + tw, h);
			x += tw;
		}

		if (checkView != null) {
			int checkSize = DisplayUtils.dpToPx(20);
			if (checkSize > w * 0.2F)
				checkSize = (int) (w * 0.2F);

			checkView.layout(x, 0, x + checkSize, h);

		}
	}

	private void applyBackground()
	{
		// Eight values give the x and y radius of each of the four corners, 3 px each.
		float roundings[] = new float[] {
			3, 3,
			3, 3,
			3, 3,
			3, 3 };
		float intervals[] = new float[] {
			0.0f, 0.33f, 0.66f, 1.0f };

		ShapeDrawable normalStateDrawable = createRoundedDrawable(roundings);
		normalStateDrawable.getPaint().setColor(Color.TRANSPARENT);

		ShapeDrawable pressedStateDrawable = createRoundedDrawable(roundings);
		Paint paint = pressedStateDrawable.getPaint();
		int COLOR_LIGHT_BLUE = Color.argb(255, 0, 178, 255);
		// All four stops share one colour, so the gradient paints a solid fill.
		int colors[] = new int[] {
			COLOR_LIGHT_BLUE, COLOR_LIGHT_BLUE, COLOR_LIGHT_BLUE, COLOR_LIGHT_BLUE };
		Shader shader = new LinearGradient(0, 0, 0, 50, colors, intervals, Shader.TileMode.CLAMP);
		paint.setShader(shader);

		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so pressed must be added before
		// plain enabled or it would never show.
		drawable.addState(PRESSED_ENABLED_STATE_SET, pressedStateDrawable);
		drawable.addState(ENABLED_STATE_SET, normalStateDrawable);

		setBackgroundDrawable(drawable);
	}

	private ShapeDrawable createRoundedDrawable( float[] roundings)
	{
		RoundRectShape rc = new RoundRectShape(roundings, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rc);
		return drawable;
	}
}
