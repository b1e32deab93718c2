/*
 * Horizontal bar of four toggle buttons that pick the brush's line shape: free, line, rectangle or
 * circle, going by their images. A click runs through ShapeClickListener into selectShape, which
 * switches to the brush tool and sets the shape. The SelectBrushMode tool group registered here
 * reports back through ShapeSelectListener, which keeps the highlighted button in step through the
 * shared ToggleGroup.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.brush2.BrushModeGroup;
import com.cyvatro.sketchbook.brush2.BrushTool;
import com.cyvatro.sketchbook.colorpicker2.ToggleGroup;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.sketchbool.app.R;

public class ShapeBar extends LinearLayout {
    /**
     * One row per shape in index order 0 to 3; column 0 holds the _down image and column 1 the
     * normal one, as createButtons passes them to setIconResources.
     */
    private static int[][] SHAPE_RESOURCES = {
        {R.drawable.shape_free_down, R.drawable.shape_free},
        {R.drawable.shape_line_down, R.drawable.shape_line},
        {R.drawable.shape_rectangle_down, R.drawable.shape_rectangle},
        {R.drawable.shape_circle_down, R.drawable.shape_circle}
    };
    
    /**
     * Indexed like SHAPE_RESOURCES; the listeners in this package read both of these fields
     * directly.
     */
    ToggleIconButton[] shapeButtons = new ToggleIconButton[SHAPE_RESOURCES.length];
    ToggleGroup selectionGroup = new ToggleGroup();

    public ShapeBar(Context context) {
        super(context);
        
        // Add a capability to arrange these buttons
        setOrientation(LinearLayout.HORIZONTAL);
        init();     
    }    
    
    public boolean isBarVisible() {
        return getVisibility() == View.VISIBLE;
    }
    
    /**
     * True only while the bar is on screen: visible, in its popup, and the popup showing.
     */
    public boolean isBarShown() {
        return isShown();
    }
    
    /**
     * Here col picks the shape row and index picks the image column; the asserts run only when
     * assertions are enabled.
     */
    public static int getShapeResource(int col, int index) {
        assert col < SHAPE_RESOURCES.length;
        assert index < SHAPE_RESOURCES[0].length;
        
        return SHAPE_RESOURCES[col][index];
    }
    
    /**
     * Any value outside 0 to 3 falls back to 0, the free shape: 5 or -1 both return 0.
     */
    public static int clampShapeIndex(int shapeIndex) {
        // Guard-condition. Punishment for breaking assert: index is clamped to a 
        // known valid value
        assert shapeIndex >= 0 && shapeIndex <= 3;
        if (shapeIndex < 0 || 3 < shapeIndex) {
            shapeIndex = 0;
        }
        return shapeIndex;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutButtons(r - l, b - t);
    }
    
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the given specs: height is the canvas view's top bar height, and width allows
        // 1.1 times that per button, so a 48 pixel bar measures 4 * 48 * 1.1 = 211.2, truncated to
        // 211.
        int availableHeight = SketchBook.getInstance().getCanvasView().getTopBarHeight();
        int desiredWidth = (int) (shapeButtons.length * availableHeight * 1.1);
        setMeasuredDimension(desiredWidth, availableHeight);
    }
    
    private void init() {
        createButtons();
        registerBrushListener();
    }
    
    private void createButtons() {
        for (int i = 0; i < shapeButtons.length; ++i) {
            shapeButtons[i] = new ToggleIconButton(getContext());
            shapeButtons[i].setIconResources(SHAPE_RESOURCES[i][0], SHAPE_RESOURCES[i][1]);
            shapeButtons[i].setBackgroundResource(R.drawable.toolbar_item_bkg);
            shapeButtons[i].setOnClickListener(new ShapeClickListener(this, i));
            
            selectionGroup.register(shapeButtons[i]);
            addView(shapeButtons[i]);
        }
    }
    
    private void registerBrushListener() {
        BrushModeGroup brushShapeGroup = new BrushModeGroup("BrushTool", "SelectBrushMode");
        brushShapeGroup.setHint("SelectBrushMode");
        brushShapeGroup.setListener(new ShapeSelectListener(this));
        // register the group
        ToolGroupRegistry.getInstance().register(brushShapeGroup.getName(), brushShapeGroup);
        
    }
    
    /**
     * Splits the width into equal slots and puts a square button of side totalHeight in each,
     * centred when the slot is wider: width 211 and height 48 give slots of 52, adjust 2, and
     * lefts 2, 54, 106, 158.
     */
    private void layoutButtons(int totalWidth, int totalHeight) {
        int buttonWidth = totalWidth / shapeButtons.length;
        int incX = buttonWidth;
        int adjust = 0;

        if (incX > totalHeight) {
            adjust = (incX - totalHeight) / 2;
        }
        
        int posX = 0;
        for (int i = 0; i < shapeButtons.length; ++i) {
            ToggleIconButton button = shapeButtons[i];
            button.layout(posX + adjust, 0, posX + adjust + totalHeight, totalHeight);
            posX += incX;
        }
    }
    
    /**
     * Switches to the brush tool first if another tool is active, then reads the active tool
     * again, so the shape is set only if that switch produced a BrushTool.
     */
    final void selectShape(int shapeIndex) {
        // While selecting a shape switch to brush and set give it's shape-id
        if (!(ToolManager.getInstance().getActiveTool() instanceof BrushTool)) {
            BrushManager.getInstance().activateBrushTool();
        }
        
        ToolBase activeTool = ToolManager.getInstance().getActiveTool();       
        if (activeTool instanceof BrushTool) {
            BrushTool brushTool = (BrushTool) activeTool;
            brushTool.setLineShape(shapeIndex);
        }        
    }
}
