/*
 * Forwards every click to the owning button's handleClick, ignoring which view was clicked.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final MenuButton owner;
	
	MenuClickListener(MenuButton owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.handleClick();
	}
}
