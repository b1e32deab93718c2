/*
 * Image view for one tool group. It listens to the group through IconLoadListener to redraw its
 * icon. Touches go to a GestureDetector and also to the normal view handling, so clicks still
 * reach ItemClickListener. Icons are created on demand: load and loadIcon build and show them, and
 * release drops them.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.sketchbool.app.R;

/**
 * One brush, quick item or grid item: the icon of its tool group, framed in the highlight colour
 * while the group is active. A click applies the group's action.
 */
public class BrushItemView extends ImageView {
	final ToolGroup group;
	boolean hasIcons = false;
	boolean activated = false;
	int activePadding = 2;
	int inactivePadding = 6;
	Drawable iconDrawable = null;
	Drawable activeIconDrawable = null;
	private GestureDetector gestureDetector;

	public BrushItemView(Context context, ToolGroup group) {
		super(context);
		this.group = group;
		setScaleType(ScaleType.FIT_CENTER);
		group.addListener(new IconLoadListener(this));
		gestureDetector = new GestureDetector(context, new GestureAdapter(this));
		setOnClickListener(new ItemClickListener(this));
	}

	public void load() {
		loadIcon();
	}

	/**
	 * Makes the icons and shows the one for the current state.
	 */
	public void loadIcon() {
		hasIcons = true;
		// A throwaway IconLoadListener runs the same state update that the registered listener
		// runs when the group changes.
		new IconLoadListener(this).onStateChanged(activated, group);
	}

	public void release() {
		// The view's drawable is cleared too, so nothing is shown until loadIcon runs again.
		setImageDrawable(null);
		iconDrawable = null;
		activeIconDrawable = null;
		hasIcons = false;
	}

	public void select() {
		// Selection goes through ToolManager by the group's category and name, not through the
		// group object itself.
		ToolManager.getInstance().applyAction(group.getCategory(), group.getName());
	}

	void createIconDrawable() {
		iconDrawable = getResources().getDrawable(group.getIcon());
	}

	void createActiveIconDrawable() {
		// Layer 0 fills the bounds with the highlight colour and the icon is drawn over it.
		activeIconDrawable = new LayerDrawable(new Drawable[] {
				new ColorDrawable(getResources().getColor(R.color.hightlight)),
				getResources().getDrawable(group.getIcon()) });
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// The detector's result is ignored, so super still sees every event and fires the click
		// listener.
		return super.onTouchEvent(event);
	}
}
