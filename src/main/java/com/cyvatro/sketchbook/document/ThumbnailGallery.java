/*
 * Shows the TIFF sketches from the sketch directory as a four-column grid, newest first, with five
 * rows fitting the height and vertical dragging to scroll. init loads the thumbnails and must run
 * before the other methods, since the list is null until then; refresh later drops items whose
 * files are gone and adds new ones before re-sorting. Layout derives each cell from its list index
 * and scrollOffset, and loads bitmaps only for cells in view. Selecting an item enlarges it in
 * place and records its file in SketchStorage for the toolbar's actions.
 */
package com.cyvatro.sketchbook.document;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.config.PreferenceDefaults;
import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.SketchGallery;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

import java.io.File;
import java.util.ArrayList;

public class ThumbnailGallery extends ViewGroup
{
	/**
	 * Pixel gap around and between cells, used by both layout paths and by contentHeight.
	 */
	private int spacing = 4;
	private View.OnHoverListener hoverListener;
	private GalleryItem selectedThumbnail = null;
	/**
	 * Vertical shift applied to every cell, which scrollBy keeps between the negative overflow and
	 * zero.
	 */
	private int scrollOffset = 0;
	/**
	 * Raw screen Y at touch down, used only for the 10 px drag threshold.
	 */
	private int touchStartY = 0;
	/**
	 * Raw Y of the last applied drag step, so each move scrolls by the distance since the previous
	 * one.
	 */
	private int dragStartY = 0;
	private boolean dragging = false;

	/**
	 * GalleryItem views in display order; each one is also a child of this view, so additions and
	 * removals must update both.
	 */
	private ArrayList thumbnails = null;


	public ThumbnailGallery(Context context)
	{
		super(context);
	}

	public void init()
	{
		this.thumbnails = new ArrayList();

		// false skips the duplicate check and reports the file count to usage tracking.
		loadThumbnails(false);

		setBackgroundColor(getContext().getResources().getColor(R.color.black));

		setVerticalScrollBarEnabled(true);
	}

	public void pauseThumbnails()
	{
		int count = this.thumbnails.size();
		// Frees each bitmap; layoutThumbnails loads them again for cells that come back into view.
		for (int i = 0; i < count; i++)
		{
			GalleryItem thumb = (GalleryItem)this.thumbnails.get(i);
			thumb.recycleBitmap();
		}
	}

	public void refresh()
	{
		// Walks backwards so that removing an item does not skip the one after it.
		for (int i = this.thumbnails.size() - 1; i >= 0; i--)
		{
			GalleryItem thumb = (GalleryItem)this.thumbnails.get(i);
			if (!thumb.getFile().exists())
			{
				this.thumbnails.remove(thumb);
				removeView(thumb);
			}
		}
		// New files are appended at the end, so the whole list is re-sorted by date before the
		// cells are placed; only the list order changes, not the child order.
		loadThumbnails(true);
		this.thumbnails = sortThumbnails(this.thumbnails);

		layoutThumbnails(getWidth(), getHeight());
		forceLayout();
		postInvalidate();
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		layoutThumbnails(right - left, bottom - top);
	}

	private void layoutThumbnails(int layoutWidth, int layoutHeight)
	{
		if (this.selectedThumbnail != null)
		{
			// If the cell is still in view, the loop below shows it again at
			// normal size.
			this.selectedThumbnail.setVisibility(View.INVISIBLE);
			this.selectedThumbnail.invalidate();
		}

		int columns = 4;

		int count = this.thumbnails.size();

		// Four columns, five visible rows
		int item_width = (layoutWidth - this.spacing * (columns + 1)) / columns;    
		int item_height = (layoutHeight - this.spacing * 6) / 5;

		int top = this.spacing + this.scrollOffset;

		for (int i = 0; i < count; i++)
		{
			// Example: a 720 x 800 px view gives cells 175 wide and 155 tall, and item 5 sits in
			// column 1, row 1, at left 183 and top 163 plus scrollOffset.
			int item_left = this.spacing * (i % columns + 1) + i % columns * item_width;
			int item_top = this.spacing * (i / columns + 1) + i / columns * item_height + this.scrollOffset;
			GalleryItem thumb = (GalleryItem)this.thumbnails.get(i);

	        // Off-screen items release their bitmap and are hidden.
	        if (isInView(item_top, item_height, layoutHeight))
	        {
	        	thumb.loadBitmap();
				thumb.setVisibility(View.VISIBLE);

				thumb.layout(item_left, item_top, item_left + item_width, item_top + item_height);
			}
			else
	        {
				thumb.recycleBitmap();
				thumb.setVisibility(View.INVISIBLE);
			}
		}
	}

	private boolean isInView(int top, int item_height, int layoutHeight)
	{
		// A cell is in view when its top lies strictly between minus one cell height and the view
		// height. Example: with a height of 155 in an 800 px view, tops of -154 and 799 are in
		// view, and -155 and 800 are not.
		return (top > -item_height) && (top + item_height < layoutHeight + item_height);
	}

	private boolean containsFile(File a_file)
	{
		// Matches by file name only, so a file counts as present when any item has the same name.
		boolean contains = false;
		int count = this.thumbnails.size();
		for (int i = 0; i < count; i++) 
		{
			GalleryItem thumb = (GalleryItem)this.thumbnails.get(i);
			File file = thumb.getFile();

			if (a_file.getName().compareTo(file.getName()) == 0) 
			{
				contains = true;
				break;
			}
		}
		return contains;
	}

	private void loadThumbnails(boolean needCheck)
	{
		// A missing directory is created and nothing is loaded; files in an existing directory are
		// sorted newest first so items are added in display order.
		File sketchDir = StoragePaths.getSketchDir();
		if (sketchDir.exists())
		{
			File[] fileList = sketchDir.listFiles();
			if (!needCheck)
			{
				UsageTracker.trackSketchCount(fileList.length);
			}
			sortFilesByDate(fileList, 0, fileList.length - 1);
			for (int i = 0; i < fileList.length; i++)
			{
				// Only .tif and .tiff names are used; with needCheck set, names already in the
				// list are skipped, so refresh adds only new files.
				if ((isTiffFile(fileList[i])) && ((needCheck == false) || (!containsFile(fileList[i]))))
				{
					GalleryItem thumb = createThumbnail(fileList[i]);
			        if (thumb != null) 
			        {
						this.thumbnails.add(thumb);
						addView(thumb);
					}
				}
			}
		}
		else if (!sketchDir.exists()) 
		{
			sketchDir.mkdir();
		}
	}

	private void sortFilesByDate(File[] files, int low, int high)
	{
		// Insertion sort of files[low..high] by last-modified time, newest first, built in a side
		// list and copied back. Each file goes before the first entry that is not newer, so files
		// with equal times end up in reverse input order. Example: times 5, 9, 7 become 9, 7, 5.
		if (high > low)
		{
			int count = high - low + 1;
			ArrayList list = new ArrayList();
			list.add(files[low]);
			for (int i = 1; i < count; i++)
			{
				long testValue = files[(i + low)].lastModified();
				int pos;
				for (pos = 0; (pos < list.size()) && (testValue < ((File)list.get(pos)).lastModified()); 
					pos++) {}
				list.add(pos, files[(i + low)]);
			}
			for (int i = 0; i < count; i++)
			{
				files[(low + i)] = ((File)list.get(i));
			}
		}
	}

	private ArrayList sortThumbnails(ArrayList input)
	{
		// Same newest-first insertion sort as sortFilesByDate, applied to items by their file's
		// time; it returns a new list, or the input itself when that is empty.
		if (input.size() > 0)
		{
			ArrayList list = new ArrayList();
			list.add(input.get(0));
			for (int i = 1; i < input.size(); i++)
			{
				long testValue = ((GalleryItem)input.get(i)).getFile().lastModified();
				int pos;
				for (pos = 0; (pos < list.size()) && (testValue < ((GalleryItem)list.get(pos)).getFile().lastModified()); 
					pos++) {}
				list.add(pos, input.get(i));
			}
			input = list;
		}
		return input;
	}

	private boolean isTiffFile(File a_file)
	{
		boolean result = false;
		String path = a_file.getName();
		// The extension is the text after the last dot, compared case-insensitively. Example:
		// photo.TIF matches, but .tiff does not, because a dot at position 0 is not taken as an
		// extension.
		int pos = path.lastIndexOf('.');
		if (pos > 0)
		{
			pos++;
			String ext = path.substring(pos);
			ext = ext.toLowerCase();

			if ((ext.compareTo("tiff") == 0) || (ext.compareTo("tif") == 0)) 
			{
				result = true;
			}
		}
		return result;
	}

	private GalleryItem createThumbnail(File a_file)
	{
		GalleryItem thumb = new GalleryItem(getContext(), a_file);

	    if (thumb != null)
	    {
	    	// Each item gets its own selection, action and touch listeners built with this
	    	// gallery, while a single hover listener is shared and is attached only on API 14 and
	    	// above.
	    	thumb.setSelectionListener(new ThumbnailSelectAdapter(this));
	    	thumb.setActionListener(new GalleryItemCallback(this));
	    	thumb.setOnTouchListener(new GalleryTouchListener(this));
			if (PreferenceDefaults.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				if (this.hoverListener == null) 
				{
					this.hoverListener = new GalleryHoverListener(this);
				}
				thumb.setOnHoverListener(this.hoverListener);
			}
		}
		return thumb;
	}

	boolean onHover(View v, MotionEvent event)
	{
		// Every hover event is consumed, but only entering an item other than the selected one
		// acts.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		// Hover enter on an unselected thumbnail selects it
		case MotionEvent.ACTION_HOVER_ENTER: 
			if (this.selectedThumbnail != v) {
				v.performClick();
			}
			break;
		}
		return true;
	}

	void selectThumbnail(GalleryItem item)
	{
		// Reselecting the current item does nothing. Otherwise the old item is unmarked and put
		// back in its grid cell before the new one is enlarged, and the new file becomes
		// SketchStorage's current sketch, which the toolbar's actions check.
		if (this.selectedThumbnail != item)
		{
			if (this.selectedThumbnail != null)
			{
				this.selectedThumbnail.setSelectedState(false);
				layoutSelected(false);
			}
			this.selectedThumbnail = item;
			layoutSelected(true);
			SketchStorage.getInstance().setSketchFile(item.getFile());
		}
	}

	void openThumbnail(GalleryItem item)
	{
		// The chosen sketch's absolute path becomes the gallery's result, and the activity
		// finishes.
		SketchGallery gallery = SketchGallery.getInstance();
		gallery.setResultPath(item.getFile().getAbsolutePath());
		gallery.finish();
	}

	/**
	 * CANCEL ends a drag as UP does. A drag starts only after more than 10 px of vertical travel.
	 * Until then false is returned, so taps still reach the item.
	 */
	boolean handleTouch(MotionEvent event)
	{
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Only records the start point; dragging is not reset here but is cleared by UP or
			// CANCEL.
			this.touchStartY = ((int)event.getRawY());
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (!this.dragging)
			{
				int drag_y = (int)event.getRawY();
				if (Math.abs(drag_y - this.touchStartY) > 10)
				{
					// The drag starts from the current position, so the first 10 px of travel do
					// not scroll.
					startDrag(drag_y);
					handled = true;
				}
			}
			else
			{
				scrollBy((int)event.getRawY());
				handled = true;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			if (this.dragging)
			{
				// The final position is applied before the drag ends.
				scrollBy((int)event.getRawY());
				endDrag();
				handled = true;
			}
		}
		return handled;
	}

	private void layoutSelected(boolean enlarged)
	{
		if (this.selectedThumbnail != null)
		{
			if (enlarged)
			{
				// Brought to the front so the enlarged cell draws over its neighbours.
				this.selectedThumbnail.bringToFront();

				int center_x = this.selectedThumbnail.getLeft() + this.selectedThumbnail.getWidth() / 2;
				int center_y = this.selectedThumbnail.getTop() + this.selectedThumbnail.getHeight() / 2;
				int bkg_width = this.selectedThumbnail.getWidth() + this.spacing * 2;
				int bkg_height = this.selectedThumbnail.getHeight() + this.spacing * 2;
				// The enlarged size is the cell plus one spacing on each side, times 1.5, centred
				// on the cell and pushed inside the left, top and right edges. Example: a 175 x
				// 155 cell becomes 274 x 244, and for the top-left cell the centred left and top
				// are negative, so both become 0.
				int item_width = (int)(bkg_width * 1.5F);
				int item_height = (int)(bkg_height * 1.5F);
				int item_left = 0;
				int item_top = 0;

				if (center_x - item_width / 2 > 0) {
					item_left = center_x - item_width / 2;
				}
				if (center_y - item_height / 2 > 0) {
					item_top = center_y - item_height / 2;
				}
				if (item_left + item_width > getWidth()) 
				{
					item_left = getWidth() - item_width;
				}
				this.selectedThumbnail.layout(item_left, item_top, item_left + item_width, item_top + item_height);
			}
			else
			{
				// Restores the normal cell from the item's index, using the same formulas as
				// layoutThumbnails.
				int gap = this.spacing;
				int count = this.thumbnails.size();
				int columns = 4;

				int item_width = (getWidth() - gap * (1 + columns)) / columns;    
				int item_height = (getHeight() - gap * 6) / 5;

				int top = gap + this.scrollOffset;

				int pos = this.thumbnails.indexOf(this.selectedThumbnail);
				int item_left = gap * (pos % columns + 1) + pos % columns * item_width;
				int item_top = gap * (pos / columns + 1) + pos / columns * item_height + this.scrollOffset;
				this.selectedThumbnail.layout(item_left, item_top, item_left + item_width, item_top + item_height);
			}
		}
	}

	private void startDrag(int start)
	{
		this.dragging = true;
		this.dragStartY = start;
	}

	private void endDrag()
	{
		this.dragging = false;
	}

	private void scrollBy(int dragY)
	{
		// Applies the distance since the last step, then clamps the offset so it never rises above
		// 0 and never falls below the view height minus the content height. Example: an 800 px
		// view with 1200 px of content allows offsets from -400 to 0, and content that fits pins
		// the offset to 0.
		this.scrollOffset += dragY - this.dragStartY;
		if (this.scrollOffset > 0) {
			this.scrollOffset = 0;
		}
		int overHeight = getHeight() - contentHeight();
		if (overHeight < 0)
		{
			if (this.scrollOffset < overHeight) {
				this.scrollOffset = overHeight;
			}
		}
		else {
			this.scrollOffset = 0;
		}
		// Stores this position so the next move scrolls only by the new distance, then re-places
		// every cell.
		this.dragStartY = dragY;
		layoutThumbnails(getWidth(), getHeight());
	}

	private int contentHeight()
	{
		int height = 0;
		// Uses the first item's current laid-out height, so the result is 0 for an empty list and
		// depends on a prior layout.
		if (this.thumbnails.size() != 0)
		{
			GalleryItem thumb1st = (GalleryItem)this.thumbnails.get(0);
			// Example: 9 items, cell height 155, spacing 4. Rows after the first = 2, height = 155
			// + 310 + 4*4 = 481.
			height = thumb1st.getHeight();
			height += (this.thumbnails.size() - 1) / 4 * thumb1st.getHeight();
			height += this.spacing * (1 + (this.thumbnails.size() - 1) / 4 + 1);
		}
		return height;
	}
}
