/*
 * Records a tapped row's id as its menu's selection, then closes the menu.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener
{
	final MenuItemView item;
	final MenuPopup	menu;

	MenuItemClickListener( MenuItemView i, MenuPopup m)
	{
		item = i;
		menu = m;
	}

	@Override
	public void onClick(View view)
	{
		
		MenuItemView itemView = (MenuItemView)view;
		MenuPopup menu = itemView.getMenu();

		// Set first, so dismiss callbacks see the new id through getSelectedId.
		menu.setSelectedId(itemView.getItemId());

		menu.dismiss();
	}

}
