/*
 * Lays out ListItem rows as a fixed-width vertical list of equal-height ListItemView children and
 * reports taps by key. setItems rebuilds the rows; a tap goes through ItemClickListener to
 * notifyItemClicked, which hands the row's label to the SelectionListener. In multi-select mode
 * rows carry check marks that selectKey updates. setMultiSelect must be called before setItems,
 * because each row decides when it is built whether to create a check mark.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.util.DisplayUtils;

import java.util.ArrayList;

//--------------------------------------------------------------------------------
//ItemListView
//--------------------------------------------------------------------------------

public class ItemListView extends ViewGroup
{
	private ArrayList items;
	private ArrayList itemViews;

	/**
	 * Inset on every side, in dp.
	 */
	private final int padding = 5;
	private boolean multiSelect = false;
	private SelectionListener listener = null;
	
	public ItemListView( Context context)
	{
		super(context);
	}

	public void setItems( ArrayList listItems)
	{
		items = listItems;
		rebuildItems();
	}
	
	public void setSelectionListener( SelectionListener listener)
	{
		this.listener = listener;
	}
	
	public void setMultiSelect( boolean value)
	{
		multiSelect = value;
	}
	
	public boolean isMultiSelect()
	{
		return multiSelect;
	}
	
	/**
	 * Checks only rows whose key equals key and unchecks all others; does nothing unless
	 * multi-select is on.
	 */
	public void selectKey( String key)
	{
		if( multiSelect)	// multi select
		{
			final int count = itemViews.size();
			for( int i = 0; i < count; ++i)
			{
				ListItemView itemView = (ListItemView)itemViews.get(i);
				if( itemView.getKey().compareTo(key) != 0)
				{
					itemView.setChecked(false);
				}
				else
				{
					itemView.setChecked(true);
				}
			}
		}
	}

	public int getPreferredWidth()
	{
		int w = DisplayUtils.dpToPx(210);
		return w;
	}

	public int getPreferredHeight()
	{
		int h = 0;
		if (itemViews != null) {
			// 50 dp per row plus the 5 dp inset at top and bottom; three rows give dpToPx(160).
			h = DisplayUtils.dpToPx(itemViews.size() * 50 + 10);
		}
		return h;
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b)
	{
		int count = itemViews.size();
		int len = DisplayUtils.dpToPx(padding);
		int w = r - l - len * 2;
		int h = b - t - len * 2;
		// Rows share the inner height evenly, and Math.max keeps an empty list from dividing by
		// zero. Example: 160 px high with a 5 px inset gives three rows of 50 px each.
		int each_h = h / Math.max(count, 1);
		int x = len;
		int y = len;
		for (int index = 0; index < count; ++index) {
			ListItemView listItemView = (ListItemView) itemViews.get(index);
			listItemView.layout(x, y, x + w, y + each_h);
			y += each_h;
		}
	}
	
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
	{
		// The parent's measure specs are ignored; the size depends only on the row count.
		int w = getPreferredWidth();
		int h = getPreferredHeight();
		setMeasuredDimension( w, h);
	}

	private void rebuildItems()
	{
		// Old rows are dropped first, so calling setItems again replaces the whole list.
		if (itemViews != null) {
			itemViews.clear();
			itemViews = null;
			this.removeAllViews();
		}

		itemViews = new ArrayList();

		int count = items.size();
		for (int i = 0; i < count; ++i) {
			View WrappedItemView = createItemView((ListItem) items.get(i));
			addView(WrappedItemView);
			itemViews.add(WrappedItemView);
		}
	}

	private ListItemView createItemView( ListItem listItem)
	{
		ListItemView view = new ListItemView( getContext(), listItem, this);
		view.setOnClickListener(new ItemClickListener(this));
		return view;
	}

	void notifyItemClicked( ListItemView view)
	{
		if (view != null) {
			if( listener != null)
			{
				listener.onSelected(view.getKey());
			}
		}
	}
}
