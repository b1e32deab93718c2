/*
 * A single shared row height, converted from 48 dp on every call so that it follows the display
 * density.
 */
package com.cyvatro.sketchbook.layereditor;

import com.cyvatro.sketchbook.util.DisplayUtils;

/**
 * Sizes shared with the other toolbars, in pixels.
 */
public class ToolbarMetrics
{
    public static int getItemHeight()
    {
        return DisplayUtils.dpToPx(48);
    }
}
