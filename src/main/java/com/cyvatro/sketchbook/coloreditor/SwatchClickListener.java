/*
 * Tap handler for a grid swatch; it reads the index stored in the view's tag and selects that
 * swatch through the palette.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class SwatchClickListener implements View.OnClickListener
{
    final ColorSwatchPalette owner;

    SwatchClickListener(ColorSwatchPalette palette)
    {
        this.owner = palette;
    }

    @Override
    public void onClick(View v)
    {
        // The tag must be set, or toString throws NullPointerException.
        owner.selectSwatch(Integer.parseInt(v.getTag().toString()));
    }
}
