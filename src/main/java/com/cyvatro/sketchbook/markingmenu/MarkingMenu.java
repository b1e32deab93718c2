/*
 * Builds a radial tool menu: a center view plus one button per tool group, each tied to a
 * MenuDirection slot. onLayout centers the ring in this view and sizes it from the width.
 * setExpanded drives the open and close animations through the shared MenuLayoutAnimator. Both
 * paths walk the items list in the order the buttons were added, and the expanded flag decides
 * whether onLayout places any child at all.
 */
package com.cyvatro.sketchbook.markingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;

import java.util.ArrayList;

public class MarkingMenu extends ViewGroup {
	private ImageView icon = null;
	private int index = 0;
    private boolean expanded = false;
    private CenterView centerView;
    private ArrayList<MenuButton> items;
    private MenuLayoutAnimator layout;

    /**
     * A custom view Constructor:
     * @param context
     */
    public MarkingMenu(Context context) {
        super(context);
        initChildren();
    }

    public void initChildren() {
        // MenuItemFactory registers the Undo, Redo, FitToView, ClearLayer and TextTool groups, so
        // it must run before the getGroup lookups below that use those names.
        MenuItemFactory.createDefaultItems();
        // The geometry is zero until the first onLayout; setGeometry lifts the zero radius to its
        // minimum in the meantime.
        layout = new MenuLayoutAnimator(0,0,0,0,0);
        centerView = new CenterView(getContext());
        // The center view is added before any button, so it is child 0 and is drawn beneath all of
        // them.
        addView(centerView);
        items = new ArrayList<MenuButton>();
        ToolGroupRegistry tgr = ToolGroupRegistry.getInstance();
        // Each direction is used only once here, so each slot holds at most one button.
        this.addButton(tgr.getGroup("hard_pencil"), MenuDirection.eNorth);
        this.addButton(tgr.getGroup("soft_airbrush"), MenuDirection.eNorthEast);
    	this.addButton(tgr.getGroup("felt_pen"), MenuDirection.eEast);
    	this.addButton(tgr.getGroup("paint_brush"), MenuDirection.eSouthEast);
    	this.addButton(tgr.getGroup("PreviewBrush"), MenuDirection.eNorthWest);
    	this.addButton(tgr.getGroup("TextTool"), MenuDirection.eSouth);
    	this.addButton(tgr.getGroup("hard_earse"), MenuDirection.eSouthWest);
    	this.addButton(tgr.getGroup("FloodFill"), MenuDirection.eWest);
    	this.addButton(tgr.getGroup("Undo"), MenuDirection.eBottomLeft);
    	this.addButton(tgr.getGroup("Redo"), MenuDirection.eBottonRight);
    	this.addButton(tgr.getGroup("FitToView"), MenuDirection.eTopRight);
    	this.addButton(tgr.getGroup("ClearLayer"), MenuDirection.eTopLeft);
    }
    /**
     * Create a MarkingMenu Button for the given direction
     */
    private MenuButton createButton(ToolGroup tg, MenuDirection direction) {
    	MenuButton button;
    	button = new MenuButton(this.getContext(), tg);
    	button.setDirection(direction);
    	return button;
    }
    
	public void setExpanded(boolean bNewStatus) {
        int visibility = 0;
		// The center view animates first. Each call starts its own 200 ms animation, so all items
		// run side by side.
		layout.animateItem(centerView, MenuDirection.eCenter, bNewStatus);
		if (bNewStatus) {
            visibility = View.VISIBLE;
		} else {
            visibility = View.INVISIBLE;
        }
        centerView.setVisibility(visibility);
        for (int i=0; i < items.size(); i++) {
            MenuButton button = items.get(i);
            button.setVisibility(visibility);
            layout.animateItem(button, button.getDirection(), bNewStatus);
        }

        // The flag is stored after the animations start. onLayout reads it, and while it is false,
        // layoutItem leaves every child at its last bounds.
        expanded = bNewStatus;
    }

    public boolean isExpanded() {
        // A menu that is not VISIBLE reports collapsed even if the flag is still true.
        if (getVisibility() == VISIBLE) {
            return expanded;
        } else {
            return false;
        }
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        /* To lay the children out */
        layout.setGeometry(width / 2, height / 2,
				width / 3,
                width, height);

        layout.layoutItem(centerView, MenuDirection.eCenter, expanded);
        centerView.setSize(width, height);
        MenuButton item;

        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            layout.layoutItem(item, item.getDirection(), expanded);
        }
    }

    public void addButton(ToolGroup group, MenuDirection direction) {
        // The button joins both the view hierarchy and items; setExpanded and onLayout only touch
        // buttons that are in items.
        final MenuButton button = createButton(group, direction);
        addView(button);
        items.add(button);
    }
}
