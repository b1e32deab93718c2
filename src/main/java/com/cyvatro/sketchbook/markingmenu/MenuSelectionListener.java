/*
 * Keeps a button's image in step with its tool group. On activation the button shows its
 * activeIcon drawable, on deactivation the group's icon resource, and each change is logged under
 * the Marking Menu tag.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.util.Log;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupListener;

class MenuSelectionListener implements ToolGroupListener {
	final MenuButton owner;
	
	MenuSelectionListener(MenuButton owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStateChanged(boolean state, ToolGroup toolGroup) {
		if(state) { 
			Log.d("Marking Menu", "Active");
			owner.setImageDrawable(owner.activeIcon);
		}
		else {
			Log.d("Marking Menu", "Deactive");
			// Inactive state falls back to the group's icon resource.
			owner.setImageResource(owner.group.getIcon());
		}
	}
}
