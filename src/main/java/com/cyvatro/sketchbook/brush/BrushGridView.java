/*
 * Shows the brush tool groups as icon items in pages of 15, in five columns and three rows, above
 * a PagerView strip. loadItems makes one item per brush name from BrushManager, leaving out the
 * group named by BrushPresets.hardEraserPreset[1], then counts the pages and opens page 0. setPage
 * attaches the current page's items and loads their icons, and it detaches and releases all
 * others. While it does so, the loading flag holds off layoutItems and onDraw.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.brush2.BrushPresets;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.util.DisplayUtils;

import java.util.ArrayList;

public class BrushGridView extends ViewGroup {
	/**
	 * Starts at -1 so that the first setPage(0) is not skipped by the same-page check, and so that
	 * layoutItems does nothing before a page is set.
	 */
	private int currentPage = -1;
	private int pageCount = 0;
	private PagerView pager;
	private boolean loading = false;
	/**
	 * Holds BrushItemView objects in brush-name order; the item at index i belongs to page i / 15.
	 */
	private ArrayList items;
	
	public BrushGridView(Context context) {
		super(context);
		loadItems();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		layoutItems(right-left, bottom-top);
	}
	
	public void loadItems() {
		items = new ArrayList();
		ArrayList names = BrushManager.getInstance().getBrushNames();
		ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
		final int length = names.size();
		
		for(int i=0;i<length;i++){
			ToolGroup group = registry.getGroup((String)names.get(i));
			if(group.getName().compareTo(BrushPresets.hardEraserPreset[1])!=0){
				BrushItemView item = new BrushItemView(getContext(), group);
				items.add(item);
			}
			
		}
		// Counted from the items, rounded up so a last partial page counts: 31 items give 3.
		pageCount = (items.size() + 14) / 15;
		// The pager is created only after pageCount has been set.
		pager = new PagerView(getContext(), this);
		addView(pager);
		this.setPage(0);
	}
	
	public void release() {
		for(int i=0;i<items.size();i++) {
			BrushItemView item = (BrushItemView)items.get(i);
			item.release();
		}
		items.clear();
		pager.release();
		removeAllViews();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(!loading) {
		    super.onDraw(canvas);
		}
	}
	
	public void layoutItems(int width, int height) {
		if(currentPage<0 || loading) return;
		int totalItems = items.size();
		// The pager strip is 40 units tall, converted to pixels, and the item area is the height
		// that remains.
		int pagerHeight= DisplayUtils.toPixels(40);
		height -= pagerHeight;
		
		int leftBound;
		int topBound;
		int itemSize = width/5;
		int mSize = height/3;
		int atY;
		int atX;
		int xOffset, yOffset;
		xOffset = 0;
		yOffset = 10;
		
		// A page shows 15 items in 5 columns and 3 rows
		itemSize = itemSize>mSize ? mSize : itemSize;
		leftBound = (width- itemSize*5)/2;
		topBound = (height- itemSize*3)/2;
		leftBound += xOffset;
		topBound += yOffset;
		atY = topBound;
		atX = leftBound;
		
		int firstIndex = currentPage*15;
		int endIndex = ((currentPage+1)*15 > totalItems ? totalItems : (currentPage+1)*15);
		Log.d("Brush Editor", String.format("Flags : %d, %d", firstIndex, endIndex));
		for(int i=firstIndex;i<endIndex;i++) {
			int mx = i%5;
			int my = i/5;
			BrushItemView item = (BrushItemView)items.get(i);
			int x = mx*itemSize + atX;
			// Subtracting three rows per page maps each item to a row from 0 to 2 within its page.
			// For example, index 17 on page 1 has column 2, my = 3, and y = atY.
			int y = my*itemSize + atY - currentPage*3*itemSize;
			item.layout(x, y, x+itemSize, y+itemSize);
		}	
	
		// The pager sits just below the item area, raised by 2 pixels.
		pager.layout(0, height-2, width, height+pagerHeight-2);
	}
	
	public void setPage(int page) {
		// A repeated request for the page already shown returns at once, so its items are not
		// added a second time.
		if(currentPage == page) return;
		loading = true;
		currentPage = page;
		int firstIndex = currentPage*15;
		int endIndex = (items.size() < (currentPage+1)*15 ? items.size() : (currentPage+1)*15);
		
		for(int i=0;i<items.size();i++) {
			BrushItemView item = (BrushItemView)items.get(i);
			if(i >= firstIndex && i < endIndex) {
				item.loadIcon();
				item.setVisibility(View.VISIBLE);
				addView(item);
			}else{
				// Off-page items are detached and released; loadIcon runs again when their page
				// comes back.
				removeView(item);
				item.release();
				item.setVisibility(View.INVISIBLE);
			}
		}
		
		pager.updatePage();
		
		loading = false;
		// Lays out immediately with the current size, which may still be zero before the first
		// layout pass.
		layoutItems(getWidth(), getHeight());
	}

	public int getCurrentPage() {
		return currentPage;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	
}
