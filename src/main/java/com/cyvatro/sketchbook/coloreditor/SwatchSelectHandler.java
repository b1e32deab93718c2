/*
 * Handles a grid swatch's select callback the same way a click does: it parses the tag index and
 * selects that swatch.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class SwatchSelectHandler implements SwatchSelectListener
{
    final ColorSwatchPalette owner;

    SwatchSelectHandler(ColorSwatchPalette palette)
    {
        this.owner = palette;
    }

    @Override
    public void onSwatchSelected(View v)
    {
        this.owner.selectSwatch(Integer.parseInt(v.getTag().toString()));
    }
}
