/*
 * Makes a click on a brush item select it through the owner's select method.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final BrushItemView owner;
	
	ItemClickListener(BrushItemView instance) {
		owner = instance;
	}
	
	@Override
	public void onClick(View view) {
		owner.select();
	}

}
