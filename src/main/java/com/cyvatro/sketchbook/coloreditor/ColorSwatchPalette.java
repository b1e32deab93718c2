/*
 * Shows a header row and a grid of 30 colour swatches in 6 rows of 5. The header holds an icon
 * that opens the slider page, a three-cell swatch showing the selected colour, and an eraser icon.
 * Tapping a grid swatch selects its stored colour in ColorManager and applies it to the brush.
 * Dragging from the header swatch stores the current colour into a grid cell. SwatchTouchListener
 * marks the header pressed, this view's touch handling moves a floating preview with the finger,
 * and on release swatchIndexAt maps the point to a cell using the same geometry as layoutChildren.
 * Fully transparent colours are shown with checker backgrounds.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.colorpicker.ReadyListener;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class ColorSwatchPalette extends ViewGroup
{

    /**
     * rowCount × columnCount = 30, matching the fixed 30 used for the swatch array here and in
     * SwatchRefreshListener.
     */
    private final int rowCount = 6;
    private final int columnCount = 5;
    private ImageView swatchesIcon;
    private ImageView eraserIcon;
    private DoubleTapButton selectedSwatch;
    DoubleTapButton[] swatches;
    private ColorEditorView editor;
    private ImageView dragPreview;
    private boolean firstDrag;
    /**
     * Read only while laying out, so a change appears after the next layout.
     */
    private boolean eraserVisible;
    /**
     * True here, so selecting a swatch also applies its colour to the brush.
     */
    private boolean autoApply;
    private ReadyListener readyListener;

    public ColorSwatchPalette(Context context, ColorEditorView editor)
    {
        super(context);
        this.swatchesIcon = null;
        this.eraserIcon = null;
        this.selectedSwatch = null;
        this.swatches = null;
        this.editor = null;
        this.dragPreview = null;
        this.firstDrag = false;
        this.eraserVisible = true;
        this.autoApply = true;
        this.readyListener = null;
        this.editor = editor;
        this.setLayoutParams(new ViewGroup.LayoutParams(300, 400));
        this.createChildren();
    }

    private void createChildren()
    {
        this.swatchesIcon = new ImageView(this.getContext());
        this.swatchesIcon.setImageResource(R.drawable.color_editor_swatches);
        this.addView(this.swatchesIcon);
        this.swatchesIcon.setOnClickListener(new PaletteNavClickListener(this));
        this.eraserIcon = new ImageView(this.getContext());
        this.eraserIcon.setImageResource(R.drawable.color_alphaeraser);
        this.addView(this.eraserIcon);
        this.eraserIcon.setOnClickListener(new SwatchClearClickListener(this));
        this.selectedSwatch = new DoubleTapButton(this.getContext());
        // The header swatch's own gestures are off; its touch listener only marks it pressed to
        // start a drag.
        this.selectedSwatch.setGestureEnabled(false);
        this.addView(this.selectedSwatch);
        this.selectedSwatch.setOnTouchListener(new SwatchTouchListener(this));
        
        this.swatches = new DoubleTapButton[30];
        
        for (int i = 0; i < 30; i++)
        {
            this.swatches[i] = new DoubleTapButton(this.getContext());
            // The tag holds the grid index; the click and select handlers parse it back with
            // Integer.parseInt.
            this.swatches[i].setTag(Integer.valueOf(i));
            int color = ColorManager.getInstance().getTagColor(i);
            
            if (Color.alpha(color) == 0)
            {
                this.swatches[i].setBackgroundResource(R.drawable.checkers2);
            }
            else
            {
                this.swatches[i].setBackgroundColor(color);
            }
            this.swatches[i].setOnClickListener(new SwatchClickListener(this));
            // A swatch can be selected both by a click and by this select callback; both end in
            // selectSwatch.
            this.swatches[i].setCallback(new SwatchSelectHandler(this));
            this.addView(this.swatches[i]);
        }
        
        this.readyListener = new SwatchRefreshListener(this);
        // When the manager reports ready, every grid swatch is repainted from the manager's stored
        // colours.
        ColorManager.getInstance().setReadyListener(this.readyListener);
        this.setSelectedColor(ColorManager.getInstance().getColor());
    }

    public void setEraserVisible(boolean visible)
    {
        this.eraserVisible = visible;
    }

    /**
     * Selects the tag in the manager, applies it to the brush, then reads the tag's colour back to
     * paint the header swatch.
     */
    final void selectSwatch(int tagIndex)
    {
        ColorManager.getInstance().selectTag(tagIndex);
        
        if (this.autoApply)
        {
            ColorManager.getInstance().applyToBrush();
        }
        
        int color = ColorManager.getInstance().getTagColor(tagIndex);

        if (Color.alpha(color) == 0)
        {
            this.selectedSwatch.setBackgroundResource(R.drawable.checkers1);
        }
        else
        {
            this.selectedSwatch.setBackgroundColor(color);
        }
    }

    final void openSlider()
    {
        this.editor.setCurrentPage(2);
    }

    public void setSelectedColor(int color)
    {
        if (Color.alpha(color) == 0)
        {
            this.selectedSwatch.setBackgroundResource(R.drawable.checkers1);
        }
        else
        {
            this.selectedSwatch.setBackgroundColor(color);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        this.layoutChildren(right - left, bottom - top);
    }

    /**
     * Only down, up, move and cancel are handled; any other action returns false without
     * redrawing. A cancel ends the drag as a release over the header does, storing nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Coordinates are relative to this view, the same space swatchIndexAt and the child
        // layouts use.
        float x = event.getX();
        float y = event.getY();
        boolean result = false;
        
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            result = this.onTouchDown(x, y);
            invalidate();
            break;
            
        case MotionEvent.ACTION_UP:
            result = this.onTouchUp(x, y);
            invalidate();
            break;
            
        case MotionEvent.ACTION_MOVE:
            result = this.onTouchMove(x, y);
            invalidate();
            break;

        case MotionEvent.ACTION_CANCEL:
            result = this.onTouchUp(x, 0);
            invalidate();
        }
        
        return result;
    }

    /**
     * Treats the area as 5 columns by 7 rows (header plus 6 grid rows) and uses the smaller
     * fitting cell. With w 300, h 400 and a 10 px pad: 280 / 5 = 56 and 380 / 7 = 54, so the cell
     * is 54. Then extraX = (300 − 270 − 20) / 2 = 5 centres the grid and extraY = 1.
     */
    private void layoutChildren(int w, int h)
    {
        int pad = DisplayUtils.dpToPx(5);
        int topPad = DisplayUtils.dpToPx(10);
        int cellSize;
        
        if ((w - pad * 2) / 5 > (h - pad * 2) / 7)
        {
            cellSize = (h - pad * 2) / 7;
        }
        else
        {
            cellSize = (w - pad * 2) / 5;
        }
        
        int extraX = (w - cellSize * 5 - pad * 2) / 2;
        int extraY = (h - cellSize * 7 - pad * 2) / 2;
        // Leftover height, capped at 20 dp, goes between the header and the grid rather than above
        // or below.
        extraY = extraY > DisplayUtils.dpToPx(20) ? DisplayUtils.dpToPx(20) : extraY;
        int y = pad + topPad;
        int startX = extraX + pad;
        int x = startX;
        // layoutView insets every cell by pad on each side, so neighbouring views are 2 × pad
        // apart.
        this.layoutView(this.swatchesIcon, pad, x, y, x + cellSize, y + cellSize);
        x += cellSize;
        // The selected swatch spans three cells between the two icons.
        this.layoutView(this.selectedSwatch, pad, x, y, x + cellSize * 3, y + cellSize);
        x += cellSize * 3;
        if (this.eraserVisible)
        {
            this.layoutView(this.eraserIcon, pad, x, y, x + cellSize, y + cellSize);
        }
        x = startX;
        y = y + (cellSize + extraY);
        
        for (int row = 0; row < this.rowCount; row++)
        {
            x = startX;
            int currentY = y + row * cellSize;
            for (int col = 0; col < this.columnCount; col++)
            {
                // Adds the column offset and then removes it, so x is back at startX before the
                // next column.
                x += col * cellSize;
                this.layoutView(this.swatches[row * this.columnCount + col], pad, x, currentY, x + cellSize, currentY + cellSize);
                x -= col * cellSize;
            }
        }
    }

    /**
     * Repeats layoutChildren's geometry, so both must change together. The grid's top is pad + 10
     * dp + one header cell + extraY. In the 300 by 400 example with 10 dp as 20 px, that is 10 +
     * 20 + 54 + 1 = 85, so y 200 gives row (200 − 85) / 54 = 2 after truncation.
     */
    private int swatchIndexAt(float x, float y)
    {
        int w = this.getWidth();
        int h = this.getHeight();
        int pad = DisplayUtils.dpToPx(5);
        int cellSize;
        if ((w - pad * 2) / 5 > (h - pad * 2) / 7)
        {
            cellSize = (h - pad * 2) / 7;
        }
        else
        {
            cellSize = (w - pad * 2) / 5;
        }
        
        int extraX = (w - cellSize * 5 - pad * 2) / 2;
        int extraY = (h - cellSize * 7 - pad * 2) / 2;
        extraY = extraY > DisplayUtils.dpToPx(20) ? DisplayUtils.dpToPx(20) : extraY;
        int startX = extraX + pad;
        int col = (int) ((x - startX) / cellSize);
        int row = (int) ((y - (pad + DisplayUtils.dpToPx(10) + cellSize + extraY)) / cellSize);
        // Points beyond the right or bottom of the grid map to the last column or row.
        row = row > 5 ? 5 : row;
        col = col > 4 ? 4 : col;
        return row * this.columnCount + col;
    }

    private void layoutView(View view, int pad, int x, int y, int right, int bottom)
    {
        view.layout(x + pad, y + pad, right - pad, bottom - pad);
    }

    private boolean onTouchDown(float x, float y)
    {
        // Reports whether the header swatch is already marked pressed; this view does not mark it
        // itself.
        return this.selectedSwatch.isPressed();
    }

    private boolean onTouchMove(float x, float y)
    {
        boolean result = true;
        if (this.selectedSwatch.isPressed())
        {
            // The first move only creates the preview in the current colour. The second positions
            // it and starts the shrink animation, and later moves just follow the finger.
            if (this.dragPreview == null)
            {
                this.dragPreview = new DoubleTapButton(this.getContext());
                this.dragPreview.setBackgroundColor(ColorManager.getInstance().getColor());
                this.addView(this.dragPreview);
                this.firstDrag = true;
            }
            else if (this.firstDrag)
            {
                // A square the size of the header's height, centred on the finger.
                this.dragPreview.layout((int) (x - (float) this.selectedSwatch.getHeight() / 2.0f), 
                        (int) (y - (float) this.selectedSwatch.getHeight() / 2.0f), 
                        (int) ((float) this.selectedSwatch.getHeight() / 2.0f + x),
                        (int) ((float) this.selectedSwatch.getHeight() / 2.0f + y));
                // Starts stretched to the selected swatch's aspect ratio and shrinks horizontally
                // to square about its centre over 300 ms; a 3 by 1 swatch starts three times as
                // wide.
                Animation anime = new ScaleAnimation((float) this.selectedSwatch.getWidth() * 1.0f / (float) this.selectedSwatch.getHeight(), 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anime.setDuration(300L);
                this.dragPreview.startAnimation(anime);
                this.firstDrag = false;
            }
            else
            {
                this.dragPreview.layout((int) (x - (float) this.selectedSwatch.getHeight() / 2.0f), 
                        (int) (y - (float) this.selectedSwatch.getHeight() / 2.0f), 
                        (int) ((float) this.selectedSwatch.getHeight() / 2.0f + x),
                        (int) ((float) this.selectedSwatch.getHeight() / 2.0f + y));
            }
        }
        else
        {
            // No drag is in progress, so the move is not consumed.
            result = false;
        }
        return result;
    }

    private boolean onTouchUp(float x, float y)
    {
        if (this.selectedSwatch.isPressed())
        {
            // Only a release below the header's bottom edge counts as a drop on the grid; higher
            // releases store nothing.
            if (y > (float) this.selectedSwatch.getBottom())
            {
                int index = this.swatchIndexAt(x, y);
                int column = index % this.columnCount;
                int row = index / this.columnCount;
                if (row < this.rowCount && column < this.columnCount && row >= 0 && column >= 0)
                {
                    index = row * this.columnCount + column;
                    // The current colour goes into the cell's background, using a checker when it
                    // is fully transparent, and then into the manager's tag store.
                    int color = ColorManager.getInstance().getColor();
                    if (Color.alpha(color) == 0)
                    {
                        this.swatches[index].setBackgroundResource(R.drawable.checkers2);
                    }
                    else
                    {
                        this.swatches[index].setBackgroundColor(color);
                    }
                    ColorManager.getInstance().setTagColor(index, ColorManager.getInstance().getColor());
                }
            }
            // The preview is removed and the header unpressed whether or not anything was stored,
            // ending the drag.
            if (this.dragPreview != null)
            {
                this.removeView(this.dragPreview);
                this.dragPreview = null;
            }
            this.selectedSwatch.setPressed(false);
        }
        // Always false, so release events are never reported as consumed.
        return false;
    }
}
