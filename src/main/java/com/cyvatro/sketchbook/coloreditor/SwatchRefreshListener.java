/*
 * Repaints all 30 grid swatches from the manager's stored colours when the manager reports ready.
 * It ignores the ready flag and resets each tag to its index.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.graphics.Color;

import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.colorpicker.ReadyListener;
import com.sketchbool.app.R;

class SwatchRefreshListener implements ReadyListener
{
    final ColorSwatchPalette owner;

    SwatchRefreshListener(ColorSwatchPalette palette)
    {
        this.owner = palette;
    }

    @Override
    public void onReady(boolean ready)
    {
        for (int i = 0; i < 30; i++)
        {
            this.owner.swatches[i].setTag(Integer.valueOf(i));
            int color = ColorManager.getInstance().getTagColor(i);
            
            // Alpha exactly zero gets the checker background; any other colour is painted flat.
            if (Color.alpha(color) == 0)
            {
                this.owner.swatches[i].setBackgroundResource(R.drawable.checkers2);
            }
            else
            {
                this.owner.swatches[i].setBackgroundColor(color);
            }
        }
    }
}
