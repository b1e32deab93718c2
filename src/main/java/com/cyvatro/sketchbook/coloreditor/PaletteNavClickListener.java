/*
 * Click handler for the palette's swatches icon; it switches the editor to the slider page.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class PaletteNavClickListener implements View.OnClickListener
{
    final ColorSwatchPalette owner;

    PaletteNavClickListener(ColorSwatchPalette palette)
    {
        this.owner = palette;
    }

    @Override
    public void onClick(View v)
    {
        this.owner.openSlider();
    }
}
