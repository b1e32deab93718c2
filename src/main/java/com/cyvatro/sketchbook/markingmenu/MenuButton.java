/*
 * Image button tied to one ToolGroup. The constructor takes its icon, hint and active icon from
 * the group and registers a selection listener, and a click applies the group's tool through
 * ToolManager. A null group gives a button with no image that ignores clicks.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolManager;

/**
 * One marking-menu button: shows its group's icon, applies the group's tool on a click and then
 * collapses the menu.
 */
public class MenuButton extends ImageButton {
	/**
	 * Stays null when the group is null or when neither icon id is set.
	 */
	Drawable activeIcon = null;
	ToolGroup group;
	/**
	 * Null until setDirection is called.
	 */
	private MenuDirection direction;

	public MenuButton(Context context, ToolGroup group) {
		super(context);
		this.group = group;
		setBackgroundDrawable(null);
		if (group != null) {
			setImageResource(group.getIcon());
			setContentDescription(group.getHint());
			// Groups with no active art (the brushes) keep their own icon while active.
			int active = group.getActiveIcon() != -1 ? group.getActiveIcon() : group.getIcon();
			// -1 marks a missing icon id, so no drawable is loaded for it.
			if (active != -1) {
				activeIcon = getResources().getDrawable(active);
			}
			group.addListener(new MenuSelectionListener(this));
		}
		setOnClickListener(new MenuClickListener(this));
	}

	public void setDirection(MenuDirection direction) {
		this.direction = direction;
	}

	public MenuDirection getDirection() {
		return direction;
	}

	void handleClick() {
		if (group == null) {
			return;
		}
		ToolManager.getInstance().applyAction(group.getCategory(), group.getName());
		// Runs after applyAction, so the tool is applied before the panels close.
		SketchBook.getInstance().getCanvasView().setAllPanelsShown(false);
	}
}
