/*
 * Swaps a brush item's icon and padding when its tool group reports a change in pressed state,
 * creating each drawable lazily the first time it is shown.
 */
package com.cyvatro.sketchbook.brush;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupListener;
import com.cyvatro.sketchbook.util.DisplayUtils;

class IconLoadListener implements ToolGroupListener {
	final BrushItemView owner;
	
	IconLoadListener(BrushItemView instance) {
		this.owner = instance;
	}

	@Override
	public void onStateChanged(boolean pressed, ToolGroup source) {
		// Items without icons ignore the event and leave activated unchanged.
		if(owner.hasIcons) {
			int padding;
			if(pressed) {
			    padding = DisplayUtils.toPixels(owner.activePadding);
			    owner.setPadding(padding, padding, padding, padding);
			    if (owner.activeIconDrawable == null)
			        owner.createActiveIconDrawable();
			    owner.setImageDrawable(owner.activeIconDrawable);
			} else {
			    padding = DisplayUtils.toPixels(owner.inactivePadding);
			    owner.setPadding(padding, padding, padding, padding);
			    if (owner.iconDrawable == null)
			        owner.createIconDrawable();
			    owner.setImageDrawable(owner.iconDrawable);
			}
			// Set last so that activated matches the drawable now shown.
			owner.activated = pressed;
		}
	}

}
