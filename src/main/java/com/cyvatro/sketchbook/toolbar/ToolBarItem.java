/*
 * Builds one toolbar button for a tool group and keeps its look in step with the group's state and
 * the current colour. buildView picks the child view from the icon value and registers an
 * ActiveStateListener, so updateActiveState restyles the item. It also wires taps through
 * ToolBarClickListener to invokeCommand, which asks ToolManager to apply the group's action.
 * Colour items draw a swatch into iconBitmap, which drawBackground, drawBorder and paintSwatch all
 * paint into. Colour mode instead copies the off and on icon bitmaps and strokes the colour around
 * them.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyvatro.sketchbook.brush2.ColorTarget;
import com.cyvatro.sketchbook.canvas.ViewAction;
import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

public class ToolBarItem extends ViewGroup implements ColorTarget {
	
	private ToolGroup command = null;	
	private boolean activated = false;
	/**
	 * Package-visible so ActiveColorListener can set it on the button again after a repaint.
	 * paintSwatch replaces it, while drawBackground and drawBorder draw over it in place.
	 */
	Bitmap iconBitmap = null;
	/**
	 * These are 42 dp; drawBackground and drawBorder size their rectangles from these fields
	 * rather than from iconBitmap, so they line up only with the swatch made in buildView.
	 */
	private int bitmapWidth = DisplayUtils.dpToPx(42);
	private int bitmapHeight = DisplayUtils.dpToPx(42);
	/**
	 * Set by setColorMode; while true, updateActiveState repaints swatches from offIcon and onIcon
	 * instead of loading icon resources.
	 */
	private boolean colorMode = false;
	private Bitmap offIcon = null;
	private Bitmap onIcon = null;
	
	/**
	 * The single child, either an ImageButton or a text Button, which layoutChild stretches over
	 * this whole item.
	 */
	View itemView;
	
	public ToolBarItem(Context context, ToolGroup command) {
		super(context);
		this.command = command;
		buildView();
	}
	

	/**
	 * Requires a non-null command. Each call adds a new child and another state listener, and
	 * itemView then points at the newest child.
	 */
	public void buildView() {		
		
		// An icon of -1 makes a text button from the hint. 0 makes a drawn colour swatch.
		// Any other value is used as the icon's drawable resource id.
		if ((command.getIcon() == -1) || (command.getIcon() == 0)) {
			
			if (command.getIcon() == 0) {
				int color = ColorManager.getInstance().getCurrentColor();
				// The swatch starts as a mutable blank 42 dp square, which drawBackground fills
				// with the current colour and a white border, since activated is still false here.
				Bitmap base = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				iconBitmap = base.copy(base.getConfig(), true);
				drawBackground(color);
				
				ImageButton ib = new ImageButton(getContext());
				int p = DisplayUtils.dpToPx(6);
				ib.setPadding(p,p,p,p);
				ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ib.setImageBitmap(iconBitmap);
				itemView = ib;
				
				// Only a group whose category is exactly ShowColors keeps following later colour
				// changes.
				registerColorListener();
			} else {		
				Button button = new Button(getContext());
				button.setText(command.getHint());
				button.setPadding(0, 10, 0, 0);			
				itemView = button;
			}
			
		} else {
			ImageButton ib = new ImageButton(getContext());
			ib.setPadding(0,0,0,0);
			ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ib.setImageResource(command.getIcon());
			itemView = ib;
		}	

		// Every kind of item registers, so text buttons get updateActiveState calls too; their
		// branch only swaps this item's background.
		command.addListener(new ActiveStateListener(this));
		
		itemView.setBackgroundResource(R.drawable.toolbar_item_bkg);
		
		addView(itemView);
		
		// The listener is set on the child, not on this ViewGroup, because the child covers the
		// whole item and receives the taps.
		itemView.setOnClickListener(new ToolBarClickListener(this));
	}
	

	/**
	 * When active, shows the active icon, or the active swatch in colour mode. When inactive,
	 * goes back to the icon. Colour items (icon 0) get their border redrawn
	 * both ways.
	 */
	public void updateActiveState(boolean activeState) {

		activated = activeState;		
		
		if (activated) {
			// RoundRectShape takes eight radii, an x and y pair for each corner, so every corner
			// is rounded by 5 px.
			RoundRectShape rectShape = new RoundRectShape(new float[] { 5, 5, 5, 5, 5, 5, 5, 5 }, null, null);
			ShapeDrawable background = new ShapeDrawable(rectShape);
			Paint p = background.getPaint();
			// With four equal colours the gradient fills the item's current height with one flat
			// highlight colour.
			int[] colors = new int[] {getHighlightColor(), getHighlightColor(), getHighlightColor(), getHighlightColor(),
									}; 
			float[] positions = new float[] {0, .33f, .66f, 1}; 
			Shader shader = new LinearGradient(0, 0, 0, getHeight(), colors, positions, Shader.TileMode.CLAMP);
			p.setShader(shader);
			p.setStyle(Paint.Style.FILL);
			// The highlight is the background of this ViewGroup, behind the child, whose own
			// background stays toolbar_item_bkg.
			setBackgroundDrawable(background);
			
			if (itemView instanceof ImageButton) {
				ImageButton ib = (ImageButton) itemView;
				
				// An active icon of -1 means there is no separate active icon, so the current
				// image stays.
				if (command.getActiveIcon() != -1) {
					Log.d("Tool Bar", "Switch icon");
					// In colour mode the active swatch is painted from onIcon with the current
					// colour, instead of loading the active resource.
					if (!colorMode)
						ib.setImageResource(command.getActiveIcon());
					else
						paintSwatch(ColorManager.getInstance().getColor(), true);
				}
				
				if (command.getIcon() == 0) {
					Log.d("Tool Bar", "Active color icon");
					// drawBorder strokes only the border over the existing swatch, so the fill
					// colour painted earlier is kept.
					drawBorder(activated);
				}
			}
			
			Log.d("Tool Bar", "Activated");		
		} else {
			// Clearing this ViewGroup's background is what removes the highlight.
			setBackgroundDrawable(null);
			if (itemView instanceof ImageButton) {
				ImageButton ib = (ImageButton) itemView;
				
				// For a swatch item outside colour mode this first sets resource 0, and drawBorder
				// below then sets the swatch bitmap again with a white border.
				if (command.getIcon() != -1) {
					if (!colorMode)
						ib.setImageResource(command.getIcon());
					else
						paintSwatch(ColorManager.getInstance().getColor(), false);
				}
				
				
				if (command.getIcon() == 0) {
					Log.d("Tool Bar", "Active color icon");
					drawBorder(activated);
				}
			}
		}
	}
	
	/**
	 * Colour mode needs both icons to be BitmapDrawable resources, or the casts throw. A new
	 * colour listener is added on every call with true.
	 */
	public void setColorMode(boolean active) {
		// Passing false only clears the flag; offIcon, onIcon and the listeners that were already
		// added stay as they are.
		colorMode = active;
		if (colorMode) {
			ColorManager manager = ColorManager.getInstance();
			manager.addListener(new ColorSelectListener(this));
			
			BitmapDrawable bd = (BitmapDrawable) getContext().getResources().getDrawable(command.getIcon());
			offIcon = bd.getBitmap();
			
			bd = (BitmapDrawable) getContext().getResources().getDrawable(command.getActiveIcon());
			onIcon = bd.getBitmap();
			
			// The item starts in its inactive look, with the manager's current colour.
			paintSwatch(manager.getCurrentColor(), false);
		}
	}
	
	/**
	 * Replaces iconBitmap with a mutable copy of onIcon or offIcon, strokes a rounded border in
	 * the swatch colour inside it, and sets it on the button. It needs setColorMode(true) to have
	 * run first so that both source bitmaps exist, and it needs an ImageButton child.
	 */
	void paintSwatch(int swatchColor, boolean active) {
		Bitmap bm;
		if (active) { 
			Bitmap.Config config = onIcon.getConfig();
		
			// Bitmap.getConfig can return null for formats outside the public configs, and copy
			// needs a config, so ARGB_8888 is used in that case.
			if (config != null) {			
				bm = onIcon.copy(config, true);		
			} else {
				bm = onIcon.copy(Bitmap.Config.ARGB_8888, true);
			}
		} else {
			Bitmap.Config config = offIcon.getConfig();
			
			if (config != null) {			
				bm = offIcon.copy(config, true);		
			} else {
				bm = offIcon.copy(Bitmap.Config.ARGB_8888, true);
			}
		}
		
		iconBitmap = bm;

		Canvas c = new Canvas(iconBitmap);
		
		Paint p = new Paint();
	    p.setAntiAlias(true);
	    p.setFilterBitmap(true);
	    
	    // destRect covers the full bitmap here and is narrowed to the stroke rectangle further
	    // down.
	    RectF destRect = new RectF(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
	    
	    c.drawBitmap(iconBitmap, 0, 0, p);
	    
		int sketchColor = swatchColor;
		
		// a fully transparent colour falls back to the previous colour
		if (Color.alpha(sketchColor) == 0)
			sketchColor = ColorManager.getInstance().getPreviousColor();
		
		p.setColor(sketchColor);
		
		// The stroke is centred on the rectangle's edge, which is inset by the stroke width. For
		// example, if dpToPx(2) gives 4 px on a 96 px icon, the rectangle spans 4 to 92 and the
		// stroke covers 2 to 94, so it stays fully inside the bitmap.
		int borderWidth = DisplayUtils.dpToPx(2);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(borderWidth);
		destRect.set(borderWidth, borderWidth, iconBitmap.getWidth() - borderWidth, iconBitmap.getHeight() - borderWidth);
		
		c.drawRoundRect(destRect, 5, 5, p);
		
		ImageButton ib = (ImageButton) itemView;
		ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ib.setImageBitmap(iconBitmap);
	}
	
	private int getHighlightColor() {
		return getContext().getResources().getColor(R.color.hightlight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {		
		// The child is laid out in this item's own coordinates, from (0,0) to its width and
		// height.
		layoutChild(r - l, b - t);		
	}
	
	private void layoutChild(int w, int h) {
		View child = itemView;

		child.layout(0, 0, w, h);
		
	}
	
	public void onTap() {
		invokeCommand();	
	}	

	
	/**
	 * Chooses one of three ToolManager calls. If the group's tool has type 0 or 1 and ToolManager
	 * reports its category active, the action is applied with 1. Otherwise a ShowBrushMode group
	 * passes 4 and a ViewAction wrapping this item. Any other group gets the plain action and a
	 * single-tap usage event. The active check comes first, so an active brush-mode tool takes the
	 * first branch.
	 */
	public void invokeCommand() {
		ToolManager manager = ToolManager.getInstance();
		if (isCommandActive() && manager.isToolActive(command.getCategory())) {
			Log.d("ToolBar", "End command"); 
			manager.applyAction(command.getCategory(), command.getName(),
								1);
		}
		else if (isBrushModeCommand()) {
			ViewAction ctx = new ViewAction(this);
			manager.applyAction(command.getCategory(), command.getName(),
					4, ctx);
		}
		else {
			Log.d("SketchBook","Invoke command:" + command.getCategory());
			manager.applyAction(command.getCategory(), command.getName());
			UsageTracker.trackEvent(command.getCategory(), "singletap");
		}		
	}

	private boolean isCommandActive() {
		// The category must map to a tool, because the result is dereferenced at once.
		ToolBase tool = ToolManager.getInstance().getTool(command.getCategory());
		return (tool.getType() == 0 || tool.getType() == 1);
	}
	
	private boolean isBrushModeCommand() {
		// contentEquals is an exact, case-sensitive match, and so is compareTo == 0 in
		// registerColorListener.
		return command.getCategory().contentEquals("ShowBrushMode");
	}
	

	private void registerColorListener() {
		if (command.getCategory().compareTo("ShowColors") == 0) {
			ColorManager manager = ColorManager.getInstance();
			manager.addListener(new ActiveColorListener(this));
		}
	}
	
	/**
	 * Paints iconBitmap in place. A fully transparent colour shows the checker tile stretched over
	 * the 42 dp square instead, and then a 4 dp rounded border is drawn, blue when activated and
	 * white otherwise. The caller must set the bitmap on the button again, as ActiveColorListener
	 * does.
	 */
	void drawBackground(int color) {
		Canvas c = new Canvas (iconBitmap);		
		Paint p = new Paint();
		int highlightWidth = DisplayUtils.dpToPx(4);	
		RectF dstRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		
		// Only alpha 0 counts as transparent; drawColor blends a semi-transparent colour over
		// whatever the bitmap already holds.
		if (Color.alpha(color) != 0)		
			c.drawColor(color);
		else {
			Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.checkertile);
			c.drawBitmap(bm, null, dstRect, p);
		}
		
		if (activated)
			p.setARGB(255, 0, 178, 255);
		else
			p.setARGB(255, 255, 255, 255);
		
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(highlightWidth);
		// The rectangle is the bitmap's own bounds and the stroke is centred on it, so only the
		// inner half of the 4 dp width is visible.
		c.drawRoundRect(dstRect, 2, 2, p);
		
	}
	
	/**
	 * Draws the same border as drawBackground without repainting the fill, so the swatch colour
	 * underneath stays. It then sets the bitmap on the button itself, so itemView must be an
	 * ImageButton.
	 */
	private void drawBorder(boolean highlight) {
		Canvas c = new Canvas(iconBitmap);
		Paint p = new Paint();
		int highlightWidth = DisplayUtils.dpToPx(4);
		RectF dstRect = new RectF (0, 0, bitmapWidth, bitmapHeight);
					
		if (highlight)
			p.setARGB(255, 0, 178, 255);
		else
			p.setARGB(255, 255, 255, 255);
		
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(highlightWidth);
		c.drawRoundRect(dstRect, 2, 2, p);
		
		((ImageButton) itemView).setImageBitmap(iconBitmap);
	}

	@Override
	public void onModeChanged(int shapeIndex) {
		// Acts only on image items. Rewriting the group's icons makes later updateActiveState
		// calls outside colour mode keep showing the shape instead of the original icon.
		if (itemView != null && itemView instanceof ImageButton) {
			ImageButton ib = (ImageButton) itemView;
			// The argument is a shape index, not a colour. Setting both icons to the same
			// resource makes active and inactive show the same icon.
			int clampType = ShapeBar.clampShapeIndex(shapeIndex);
			ib.setImageResource(ShapeBar.getShapeResource(clampType, 1));
			command.setIcon(ShapeBar.getShapeResource(clampType, 1));
			command.setActiveIcon(ShapeBar.getShapeResource(clampType, 1));
		}		
	}
}
