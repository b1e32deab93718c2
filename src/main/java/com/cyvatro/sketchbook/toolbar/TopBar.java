/*
 * Fixed-height bar with a back button at the left edge and Brushes and Colors buttons at the
 * right. Its three buttons wrap tool groups fetched from ToolGroupRegistry by the names
 * BackToCanvas, ShowBrushes and ShowColors, the same ids ToolBar declares, and the lookup happens
 * when the bar is constructed.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class TopBar extends ViewGroup {
    private ToolBarItem backButton;
    private ToolBarItem showBrushesButton;
    private ToolBarItem showColorsButton;
    
    private int barHeight = 48;
    /**
     * Converted to pixels once, when the bar is constructed.
     */
    private int buttonWidth = DisplayUtils.dpToPx(72);
    
    private Bitmap titleBitmap = null;
    private Bitmap titleBitmapPressed = null;


    public TopBar(Context context) {
        super(context);
        setup();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l, b - t);
    }
    
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The width comes from ViewGroup's own measure; the height is fixed at 48 dp in pixels.
        super.onMeasure(widthSpec, heightSpec);
        
        int width = getMeasuredWidth();
        int height = DisplayUtils.dpToPx(barHeight);  // ConstantHeight;
        setMeasuredDimension(width, height);
    }
    
    public void setup() {
        applyBackground();
        createButtons();
    }
    
    private void createButtons()
    {
        ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
        
        // added elements
        // "Brushes" button
        ToolGroup group = registry.getGroup("ShowBrushes");
        showBrushesButton = new ToolBarItem(getContext(), group);
        addView(showBrushesButton);
        
        // Colors button
        group = registry.getGroup("ShowColors");
        showColorsButton = new ToolBarItem(getContext(), group);
        addView(showColorsButton);
        
        // "Ready" button
        // back action
        group = registry.getGroup("BackToCanvas");
        backButton = new ToolBarItem(getContext(), group);
        addView(backButton);
    }
    
    private void applyBackground() {
        setBackgroundResource(R.drawable.android_titlebar_bkg);
    }
    
    /**
     * The back button is a square of side height at the left; the other two are buttonWidth wide
     * and fill the right end: width 1080 with buttonWidth 216 puts Brushes at 648 to 864 and
     * Colors at 864 to 1080.
     */
    private void layoutChildren(int width, int height) {
        int itemWidth = buttonWidth;
        
        backButton.layout(0, 0, 0 + height, 0 + height);
        
        int left = width - itemWidth * 2;
        showBrushesButton.layout(left, 0, left + itemWidth, 0 + height);
        
        left += itemWidth;
        showColorsButton.layout(left, 0, itemWidth + left, 0 + height);
    }
}
