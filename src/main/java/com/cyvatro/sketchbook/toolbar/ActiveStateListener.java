/*
 * Forwards a tool group's active-state changes to its toolbar item, which restyles its background
 * and icon; the command argument is not used.
 */
package com.cyvatro.sketchbook.toolbar;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupListener;

class ActiveStateListener implements ToolGroupListener {
	
	final ToolBarItem toolBar;
	
	ActiveStateListener(ToolBarItem toolBar) {
		this.toolBar = toolBar;
	}
	
	public void onStateChanged(boolean activeState, ToolGroup command) {											
		toolBar.updateActiveState(activeState);
	}
}
