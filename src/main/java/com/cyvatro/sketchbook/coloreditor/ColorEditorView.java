/*
 * Hosts the colour editor's three pages as one shared view: the swatch palette (page 0), the
 * colour wheel (page 1) and the slider panel (page 2). Pages are created lazily while measuring,
 * laying out or switching pages, and only the current page is made visible. Colour flows two ways.
 * Picks from the slider go through onColorApplied into ColorManager, the brush and change
 * listeners. Changes from ColorManager come back through a ColorChangeBridge to propagateColor,
 * which updates every page that exists. getInstance must run before attachTo, and the wheel page
 * is torn down whenever page 0 or 2 is shown.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvatro.sketchbook.colorpicker.ColorManager;

import java.util.ArrayList;

public class ColorEditorView extends ViewGroup
{
    private ColorSwatchPalette palette;
    private ColorWheelPanel wheelPanel;
    private CopicPanel sliderPanel;
    private boolean enabled;
    private ColorEditorCallback listener;
    /**
     * Raw list whose elements are cast to ColorAppliedListener when notified; null means no
     * listeners.
     */
    private ArrayList changeListeners;
    /**
     * Index into the page order 0 palette, 1 wheel, 2 slider; the constructor starts it on the
     * wheel.
     */
    private int currentPage;
    private int[] pageIds;
    /**
     * Lazily built by getInstance, which is unsynchronised, so the first call should come from one
     * thread.
     */
    private static ColorEditorView instance = null;
    /**
     * Remembers the current parent so a later attachTo can move the shared view instead of adding
     * it twice.
     */
    private static ViewGroup parentContainer = null;

    public static ColorEditorView getInstance(Context context)
    {
        if (ColorEditorView.instance == null)
        {
            ColorEditorView.instance = new ColorEditorView(context);
        }
        return ColorEditorView.instance;
    }

    public static void attachTo(ViewGroup container, LinearLayout.LayoutParams layoutParams)
    {
        // Synchronising on a null instance throws NullPointerException, so getInstance must have
        // been called first.
        synchronized (ColorEditorView.instance)
        {
            if (container != null)
            {
                // Android allows one parent per view, so the view is detached from its old
                // container before being added to the new one; passing the same container again
                // removes and re-adds it.
                if (ColorEditorView.parentContainer != null)
                {
                    ColorEditorView.parentContainer.removeView(ColorEditorView.instance);
                }
                ColorEditorView.parentContainer = container;
                // A null container leaves everything unchanged, including the remembered parent.
                if (layoutParams == null)
                {
                    container.addView(ColorEditorView.instance);
                }
                else
                {
                    container.addView(ColorEditorView.instance, layoutParams);
                }
            }
        }
    }

    /**
     * Lazily fetch one of the sub-views, optionally creating it on demand.
     */
    private View getOrCreatePage(int pageIndex, boolean allowCreate)
    {
        // Built fresh from the fields on every call, so it sees pages created earlier. An index
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        View[] pages = new View[]{this.palette, this.wheelPanel, this.sliderPanel};
        View view = pages[pageIndex];
        if (allowCreate && view == null)
        {
            if (pageIndex == 0)
            {
                this.palette = new ColorSwatchPalette(this.getContext(), this);
                this.addView(this.palette);
                this.palette.setVisibility(View.VISIBLE);
                view = this.palette;
            }
            else if (pageIndex == 1)
            {
                this.wheelPanel = new ColorWheelPanel(this.getContext(), this);
                this.addView(this.wheelPanel);
                // The wheel starts hidden; callers set the final visibility right after creating
                // it.
                this.wheelPanel.setVisibility(View.INVISIBLE);
                view = this.wheelPanel;
            }
            else if (pageIndex == 2)
            {
                this.sliderPanel = new CopicPanel(this.getContext());
                this.addView(this.sliderPanel);
                this.sliderPanel.setVisibility(View.VISIBLE);
                // Slider picks go through onColorApplied, and its toggle returns to the wheel page
                // and refreshes every page.
                this.sliderPanel.setColorListener(new ColorEditorSelectBridge(this));
                this.sliderPanel.setToggleListener(new PageSwitchBridge(this, this));
                view = this.sliderPanel;
            }
        }
        return view;
    }

    /**
     * Drop the wheel panel when another page is shown.
     */
    private void releaseWheelPanel()
    {
        // setCurrentPage has already stored the new page, so the wheel is freed after the palette
        // or the slider is shown and kept while page 1 is current.
        switch (currentPage)
        {
        case 0: // Palette page
            if (wheelPanel != null)
            {
                removeView(wheelPanel);
                wheelPanel.removeAllViews();
                // Nulling the field lets getOrCreatePage build a fresh wheel the next time page 1
                // is shown.
                wheelPanel.release();
                wheelPanel = null;
            }
            break;
        case 1: // Wheel page
            break;
        case 2: // Slider page
            if (wheelPanel != null)
            {
                removeView(wheelPanel);
                wheelPanel.removeAllViews();
                wheelPanel.release();
                wheelPanel = null;
            }
            break;
        }
    }

    /**
     * Order matters: the colour is stored in the manager, applied to the brush, and only then
     * reported to change listeners.
     */
    protected void onColorApplied(int color)
    {
        ColorManager.getInstance().setColor(color);
        ColorManager.getInstance().applyToBrush();
        this.notifyChangeListeners(color);
    }

    /**
     * Re-reads the manager's colour. The wheel receives it through setColor here and again through
     * updateColor in propagateColor.
     */
    public void refresh()
    {
        int color = ColorManager.getInstance().getColor();
        if (wheelPanel != null)
        {
            wheelPanel.setColor(color);
        }
        this.propagateColor(color);
    }

    protected void notifyChangeListeners(int color)
    {
        // A null list means no listeners; each element must be a ColorAppliedListener or the cast
        // throws ClassCastException.
        if (this.changeListeners != null)
        {
            for (int i = 0; i < this.changeListeners.size(); i++)
            {
                ((ColorAppliedListener) this.changeListeners.get(i)).onColorApplied(color);
            }
        }
    }

    /**
     * Pages that do not exist yet are skipped. A palette created later reads the manager's colour
     * in its own constructor.
     */
    protected void propagateColor(int color)
    {
        if (wheelPanel != null)
        {
            wheelPanel.updateColor(color);
        }
        if (palette != null)
        {
            palette.setSelectedColor(color);
        }
        if (sliderPanel != null)
        {
            sliderPanel.onColorChanged(color);
        }
    }

    /**
     * Runs from the constructor, so each constructed editor registers its own bridge with the
     * manager.
     */
    private void registerColorListener()
    {
        ColorManager.getInstance().addListener(new ColorChangeBridge(this));
    }

    @Override
    public void setBackgroundColor(int color)
    {
        super.setBackgroundColor(color);
    }

    public void setListener(ColorEditorCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Stores the flag so it can be applied again when the wheel is recreated. onLayout and
     * setCurrentPage both call this with the stored value.
     */
    public void setWheelEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (wheelPanel != null)
        {
            wheelPanel.setPickerEnabled(this.enabled);
        }
    }

    /**
     * Not stored, so a palette created later keeps its default of a visible eraser, and the change
     * shows only after the palette's next layout.
     */
    public void setPaletteEnabled(boolean enabled)
    {
        if (palette != null)
        {
            palette.setEraserVisible(enabled);
        }
    }

    public ColorEditorView(Context context)
    {
        super(context);
        palette = null;
        wheelPanel = null;
        sliderPanel = null;
        enabled = true;
        listener = null;
        changeListeners = null;
        currentPage = 1;
        pageIds = new int[]{0, 1, 2};
        // Fills its parent by default; attachTo can pass other layout params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.registerColorListener();
    }

    @Override
    protected void onLayout(boolean layoutChanged, int left, int top, int right, int bottom)
    {
        // Creates the current page if needed; other pages are only looked up and hidden if they
        // exist.
        View activePage = this.getOrCreatePage(this.currentPage, true);
        for (int pageId : pageIds)
        {
            if (pageId == this.currentPage)
            {
                activePage.setVisibility(VISIBLE);
            }
            else
            {
                View otherPage = this.getOrCreatePage(pageId, false);
                if (otherPage != null)
                {
                    otherPage.setVisibility(INVISIBLE);
                }
            }
        }
        this.setWheelEnabled(enabled);
        // The active page gets the whole area in local coordinates, for example 0,0 to 480,600
        // when left to right spans 480 px.
        activePage.layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.getOrCreatePage(this.currentPage, true);
        if (wheelPanel != null)
        {
            wheelPanel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        // The slider page is created and measured exactly at full size on every measure pass, even
        // when another page is current; layout keeps it hidden then.
        this.getOrCreatePage(2, true);
        if (sliderPanel != null)
        {
            sliderPanel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        this.setMeasuredDimension(width, height);
    }

    public void setCurrentPage(int pageIndex)
    {
        this.currentPage = pageIndex;
        // Out-of-range indices fall back to the palette, so setCurrentPage(3) or
        // setCurrentPage(-1) shows page 0.
        if (pageIndex < 0 || this.pageIds.length <= this.currentPage)
        {
            this.currentPage = 0;
        }
        View activePage = this.getOrCreatePage(this.currentPage, true);
        for (int pageId : pageIds)
        {
            if (pageId == this.currentPage)
            {
                activePage.setVisibility(VISIBLE);
            }
            else
            {
                View otherPage = this.getOrCreatePage(pageId, false);
                if (otherPage != null)
                {
                    otherPage.setVisibility(INVISIBLE);
                }
            }
        }
        this.setWheelEnabled(enabled);
        // Lays out straight away only when the view already has a size; otherwise the next
        // onLayout does it.
        if (this.getWidth() > 0 && this.getHeight() > 0)
        {
            activePage.layout(0, 0, this.getWidth(), this.getHeight());
        }
        // Runs after the visibility changes so that leaving the wheel page frees the wheel.
        this.releaseWheelPanel();
    }
}
