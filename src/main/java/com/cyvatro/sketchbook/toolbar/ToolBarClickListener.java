/*
 * Routes a tap on a toolbar item's child view to that item's onTap, which invokes the item's
 * command.
 */
package com.cyvatro.sketchbook.toolbar;

import android.view.View;

class ToolBarClickListener implements View.OnClickListener {
	final ToolBarItem toolBar;

	ToolBarClickListener(ToolBarItem toolBar) {
		this.toolBar = toolBar;
	}
	@Override
	public void onClick(View v) {
		toolBar.onTap();
	}
}
