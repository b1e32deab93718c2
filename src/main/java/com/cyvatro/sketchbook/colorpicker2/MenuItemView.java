/*
 * One fixed-size row of MenuPopup's vertical list: a label on the left, a check mark on the right
 * that stays hidden until setChecked(true), and a click listener that selects this row's id and
 * closes the menu. Its size and side margins come from the menu's itemWidth, itemHeight and
 * sideMargin.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sketchbool.app.R;

// MenuItemView
public class MenuItemView extends RelativeLayout
{
	private TextView label = null;
	private ImageView check = null;

	final MenuPopup menu;

	// Identifier and owner
	private int id = -1;
	/**
	 * Returned by getMenu; MenuPopup.addItem passes the same popup as both menu and owner.
	 */
	private MenuPopup owner = null;

	public MenuItemView( MenuPopup menu, Context context, int id, int labelId, MenuPopup owner)
	{
		super(context);

		this.menu = menu;
		this.id = id;
		this.owner = owner;

		// List layout parameter, sets the width and height of the list item
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// LinearLayout parameters, because the row is added to the popup's vertical LinearLayout.
		params.width = menu.itemWidth;
		params.height = menu.itemHeight;
		setLayoutParams( params);

		// The item label
		label = new TextView(menu.context);
		// labelId is a string resource id.
		label.setText(labelId);
		label.setTextSize(16);
		LayoutParams st_params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		st_params.addRule( RelativeLayout.ALIGN_PARENT_LEFT);
		st_params.addRule( RelativeLayout.CENTER_VERTICAL);
		st_params.setMargins( menu.sideMargin, 0, 0, 0);

		addView( label, st_params);

		// The item check
		check = new ImageView(menu.context);
		check.setBackgroundResource(R.drawable.check_box);
		check.setVisibility(View.GONE);
		LayoutParams bt_params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bt_params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
		bt_params.addRule( RelativeLayout.CENTER_VERTICAL);
		bt_params.setMargins( 0, 0, menu.sideMargin, 0);

		addView( check, bt_params);
		// Init OnClickListener
		setOnClickListener( new MenuItemClickListener(this, menu));

	}

	public MenuPopup getMenu()
	{
		return this.owner;
	}

	/**
	 * The menu item id given at construction, separate from the View id.
	 */
	public int getItemId()
	{
		return id;
	}

	public void setChecked( boolean selected)
	{
		if( selected)
		{
			check.setVisibility(View.VISIBLE);
		}
		else
		{
			check.setVisibility(View.GONE);
		}
	}

}
