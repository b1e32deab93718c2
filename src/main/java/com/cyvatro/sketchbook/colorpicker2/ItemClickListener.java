/*
 * Forwards a tap on a ListItemView row to its ItemListView, which reports that row's key.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

	final ItemListView outer;

	ItemClickListener( ItemListView v)
	{
		outer = v;
	}

	@Override
	public void onClick( View view)
	{
		outer.notifyItemClicked((ListItemView) view);
	}
}
