/*
 * Base for tool bars built from data rows and laid out as one row of square buttons. addItems
 * turns each row into a registered tool group and a ToolBarItem kept by item id; subclasses choose
 * which ids to show through getItemNamesFor, given a column count derived from the screen width in
 * dp. Both layout and configuration changes query that list, so every name it returns must already
 * be a key in buttonsByName.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.util.DisplayUtils;

import java.util.HashMap;

// ToolBar performs the following tasks:
// * Create a set of ToolBarItems & register them to some listeners
// * Place those ToolBarItems on screen

public abstract class ToolBarBase extends LinearLayout {
    /**
     * Bar height in dp, converted to pixels only in onMeasure; getBarHeight returns this dp value.
     */
    private int height = 48;
    
    /**
     * Screen width thresholds in dp used by getColumnCount.
     */
    private int mediumWidthDp = 600;
    private int largeWidthDp = 800;
    
    /**
     * Marks a row with no selected image; such groups get no active icon.
     */
    protected int noValue = -1;
    
    /**
     * Filled by addItems; a repeated item id would replace the map entry while both buttons stay
     * added as children.
     */
    protected HashMap<String, ToolBarItem> buttonsByName;

    public ToolBarBase(Context context) {
        super(context);

        buttonsByName = new HashMap<String, ToolBarItem>();
    }
    
    protected void addItems(Object[][] itemData) {
        ToolGroupRegistry groupRegistry = ToolGroupRegistry.getInstance();
        
        for (int i = 0; i < itemData.length; ++i) {
            Object[] data = itemData[i];
            String itemId = (String) data[1];
            ToolGroup group = new ToolGroup((String) data[0], itemId);
            group.setIcon(((Integer) data[3]).intValue());
            
            int activeIcon = ((Integer) data[4]).intValue();
            if (activeIcon != noValue) {
                group.setActiveIcon(activeIcon);
            }
            
            String hint = (String) data[2];
            if (hint != "") {
                group.setHint(hint);
            }
            
            groupRegistry.register(group.getName(), group);
            
            ToolBarItem button = new ToolBarItem(getContext(), group);
            buttonsByName.put(itemId, button);
            addView(button);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }
    
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Keeps the width measured by LinearLayout but forces the height to 48 dp in pixels, for
        // example 144 at density 3.
        super.onMeasure(widthSpec, heightSpec);
        
        int width = getMeasuredWidth();
        int height = DisplayUtils.dpToPx(this.height);
        setMeasuredDimension(width, height);
    }
    
    public int getBarHeight() {
        return height;
    }
    
    protected abstract String[] getItemNamesFor(int numColumns);
    
    /**
     * A screen below 600 dp wide gives 6, 600 to 800 inclusive gives 9, and anything wider, or no
     * context, gives 11: 1080 pixels at density 3 is 360 dp, so 6.
     */
    protected int getColumnCount() {
        int numColumns = 11;
        
        Context context = getContext();
        if (context != null) {
            int screenPixelWidth = context.getResources().getDisplayMetrics().widthPixels;
            float dpi = context.getResources().getDisplayMetrics().density;
            int screenDpWidth = (int) (screenPixelWidth / dpi);
            
            if (screenDpWidth < mediumWidthDp) {
                numColumns = 6;
            } else if (mediumWidthDp <= screenDpWidth && screenDpWidth <= largeWidthDp) {
                numColumns = 9;
            }
        }
        
        return numColumns;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the children so they hold only the listed items, dropping rows the subclass
        // does not name for this width.
        removeAllViews();
        String[] itemNames = getItemNamesFor(getColumnCount());

        for (String name : itemNames) {
            ToolBarItem button = buttonsByName.get(name);
            addView(button);
        }
    }
    
    /**
     * Gives each listed item an equal slot holding a square button of side height, centred when
     * the slot is wider: width 1080, six items and height 144 give slots of 180, adjust 18, and
     * lefts 18, 198, 378 and so on. Children not in the list are not laid out here.
     */
    private void layoutItems(int width, int height) {
        String[] itemNames = getItemNamesFor(getColumnCount());
        
        int numItems = itemNames.length;

        int itemWidth = width / numItems;
        int incX = itemWidth;
        int adjust = 0;
        
        if (incX > height) {
            adjust = (incX - height) / 2;
        }
        
        int posX = 0;
        for (int i = 0; i < numItems; ++i) {
            String buttonName = itemNames[i];
            ToolBarItem button = buttonsByName.get(buttonName);
            button.layout(posX + adjust, 0, posX + adjust + height, 0 + height);

            posX += incX;
        }
    }
}
