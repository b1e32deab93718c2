/*
 * Shows a vertical strip of thirteen fixed colour cells, one per group, with a selector image
 * framing the chosen cell. A touch maps its y position to a cell index, and a new index is stored,
 * reported to the listener and followed by a fresh layout. cellHeight holds the cell size in dp,
 * which is multiplied by the display density wherever pixels are needed.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sketchbool.app.R;

public class CopicSlider extends ViewGroup {
    /**
     * Holds one RGB triple per cell, top to bottom, and its length fixes the cell count used by
     * measuring, layout and touch mapping.
     */
    private int[][] colors;
    /**
     * Holds the cell size in dp, 20 until onMeasure derives it from the measured height.
     */
    private int cellHeight;
    private View cells[];
    private ImageView selector;
    /**
     * Starts at -1, meaning no selection, and layout hides the selector for any index outside the
     * cells.
     */
    private int selectedIndex;
    private SliderChangeListener listener;

    public CopicSlider(Context context) {
        super(context);
        this.colors = new int[][]{{167, 131, 181}, {241, 97, 125}, {232, 87, 100}, {255, 135, 38}, {255, 206, 43}, {166, 188, 64}, {56, 172, 84}, {61, 212, 207}, {91, 158, 195}, {154, 127, 96}, {113, 82, 69}, {133, 146, 156}, {126, 125, 121}};
        this.cellHeight = 20;
        this.cells = null;
        this.selector = null;
        this.selectedIndex = -1;
        this.listener = null;
        initViews(context);
    }

    public CopicSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.colors = new int[][]{{167, 131, 181}, {241, 97, 125}, {232, 87, 100}, {255, 135, 38}, {255, 206, 43}, {166, 188, 64}, {56, 172, 84}, {61, 212, 207}, {91, 158, 195}, {154, 127, 96}, {113, 82, 69}, {133, 146, 156}, {126, 125, 121}};
        this.cellHeight = 20;
        this.cells = null;
        this.selector = null;
        this.selectedIndex = -1;
        this.listener = null;
        initViews(context);
    }

    public void setListener(SliderChangeListener l) {
        this.listener = l;
    }

    private void initViews(Context ctx) {
        this.cells = new View[this.colors.length];
        setBackgroundResource(R.drawable.slider_shadow);
        for (int i = 0; i < this.colors.length; i++) {
            int rgb = Color.rgb(this.colors[i][0], this.colors[i][1], this.colors[i][2]);
            ImageView box = new ImageView(ctx);
            box.setBackgroundColor(rgb);
            this.cells[i] = box;
            addView(box);
        }
        this.selector = new ImageView(getContext());
        this.selector.setImageResource(R.drawable.slider_selector);
        this.selector.setVisibility(INVISIBLE);
        addView(this.selector);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the view keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                return true;
            default:
                return true;
        }
    }

    private int indexAt(float y) {
        float scale = getResources().getDisplayMetrics().density;
        // Subtracts the top half-cell margin before dividing, and clamps touches above the first
        // cell to index 0 and below the last cell to the last index. With density 2 and cellHeight
        // 20, y = 100 gives an offset of 100 - 20 = 80, and 80 / 40 = index 2.
        float offset = y - ((float) getHalfCellHeight()) * scale;
        if (offset < 0.0f) {
            offset = 0.0f;
        }
        int t = (int) (offset / ((float) (this.cellHeight * scale)));
        if (t >= this.colors.length) {
            return this.colors.length - 1;
        }
        return t;
    }

    private void handleTouch(MotionEvent event) {
        int index = indexAt(event.getY());
        // Moves within the same cell send nothing further.
        if (index != this.selectedIndex) {
            setSelectedIndex(index);
        }
    }

    public void setSelectedIndex(int index) {
        // Repeated indices are ignored, so the listener fires once per change. An index outside
        // the cells is still reported.
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            if (this.listener != null) {
                this.listener.onSliderChanged(this.selectedIndex);
            }
            layoutCells(getWidth(), getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutCells(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        // Splits the measured height into colors.length + 1 cells in dp, with the extra cell
        // covering the two half-cell margins. For example, 560 px at density 2 gives 560 / (14 *
        // 2) = 20 dp.
        this.cellHeight = (int) (((float) getMeasuredHeight()) / (((float) (this.colors.length + 1)) * density));
        // Width is two cells and height is all cells plus both half margins, converted back to
        // pixels. For example, 20 dp at density 2 gives 80 by 560 px.
        setMeasuredDimension((int) (((float) (this.cellHeight * 2)) * density), (int) (((float) ((this.cellHeight * this.colors.length) + (getHalfCellHeight() * 2))) * density));
    }

    private int getHalfCellHeight() {
        return this.cellHeight / 2;
    }

    private void layoutCells(int w, int h) {
        float scale = getResources().getDisplayMetrics().density;
        int left = (int) (((float) getHalfCellHeight()) * scale);
        int top = (int) (((float) getHalfCellHeight()) * scale);
        int cellWidth = (int) (((float) this.cellHeight) * scale);
        int cellHeight2 = (int) ((((float) (this.cellHeight * this.colors.length)) * scale) / ((float) this.colors.length));
        for (int i = 0; i < this.colors.length; i++) {
            LayoutParams lp = new LayoutParams(cellWidth, cellHeight2);
            this.cells[i].setLayoutParams(lp);
            this.cells[i].layout(left, top, left + cellWidth, top + cellHeight2);
            top += cellHeight2;
        }
        if (this.selectedIndex < 0 || this.selectedIndex >= this.colors.length) {
            this.selector.setVisibility(INVISIBLE);
            return;
        }
        int boxLeft = 3;
        // The selector frames the chosen cell with a margin of half a cell minus 3 px. At density
        // 1 with 20 dp cells, cell 2 spans x 10..30 and y 50..70, and the selector spans x 3..37
        // and y 43..77, a 7 px margin on each side.
        int boxTop = (this.selectedIndex * cellHeight2) + 3;
        this.selector.setVisibility(VISIBLE);
        this.selector.layout(boxLeft, boxTop, (left * 2) + cellWidth - 3, ((left * 2) + ((this.selectedIndex + 1) * cellHeight2)) - 3);
    }
}
