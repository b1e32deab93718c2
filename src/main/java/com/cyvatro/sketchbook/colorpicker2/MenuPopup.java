/*
 * A single-choice menu shown in an AnchoredPopup above or below its anchor. Rows added with
 * addItem stack in a vertical list; a tap stores that row's id as the selection and closes the
 * menu, and each showing checks the row whose id matches.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvatro.sketchbook.util.DisplayUtils;

import java.util.ArrayList;

public class MenuPopup extends AnchoredPopup
{
	Context						context				= null;
	/**
	 * Row metrics read by MenuItemView, converted from dp once per popup.
	 */
	int 						sideMargin = DisplayUtils.dpToPx(20);
	int 						itemWidth = DisplayUtils.dpToPx(200);
	int 						itemHeight = DisplayUtils.dpToPx(50);
	/**
	 * -1 until a row is tapped or setSelectedId is called.
	 */
	private int					selectedId			= -1;
	private LinearLayout		list				= null;
	private ArrayList items = new ArrayList();

	public MenuPopup( Context context)
	{
		super(context);

		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);

		// Arrow direction
		setArrowDirection(0);

		// Set values
		setContentView(list);
	}
	
	@Override
	public void showAnchoredTo( View anchor)
	{
		super.showAnchoredTo(anchor);
		
		// Marks are refreshed after the window is shown; only rows whose id equals selectedId are
		// checked.
		for( int i = 0; i < items.size(); ++i)
		{
			MenuItemView menuItemView = (MenuItemView)items.get(i);
			if( menuItemView.getItemId() == selectedId)
			{
				menuItemView.setChecked(true);
			}
			else
			{
				menuItemView.setChecked(false);
			}
		}
	}

	public void setSelectedId( int id)
	{
		selectedId = id;
	}

	public int getSelectedId()
	{
		return selectedId;
	}

	public void addItem( int id, int labelId)
	{
		MenuItemView item = new MenuItemView(this, context, id, labelId, this);
		addItemView(item);
	}

	public void addItemView( MenuItemView item)
	{
		list.addView(item);
		items.add(item);
	}

}
