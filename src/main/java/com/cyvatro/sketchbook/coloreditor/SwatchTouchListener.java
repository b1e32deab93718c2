/*
 * Touch handler for the header swatch. Any touch event marks it pressed, which the palette reads
 * to start a drag, and returning false leaves the event unconsumed.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.MotionEvent;
import android.view.View;

class SwatchTouchListener implements View.OnTouchListener
{
    final ColorSwatchPalette owner;

    SwatchTouchListener(ColorSwatchPalette palette)
    {
        this.owner = palette;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        v.setPressed(true);
        return false;
    }
}
