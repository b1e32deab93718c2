/*
 * Click handler for the eraser icon. It keeps the current colour's red, green and blue, sets alpha
 * to zero, stores the result in the manager and applies it to the brush. The header swatch then
 * shows it as a checker pattern.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.graphics.Color;
import android.view.View;

import com.cyvatro.sketchbook.colorpicker.ColorManager;

class SwatchClearClickListener implements View.OnClickListener
{
    final ColorSwatchPalette owner;

    SwatchClearClickListener(ColorSwatchPalette palette)
    {
        this.owner = palette;
    }

    @Override
    public void onClick(View v)
    {
        int currentColor = ColorManager.getInstance().getColor();
        int red = Color.red(currentColor);
        int green = Color.green(currentColor);
        int blue = Color.blue(currentColor);
        // For example, opaque red 0xFFFF0000 becomes 0x00FF0000, so only the opacity changes.
        int newColor = Color.argb(0, red, green, blue);
        ColorManager.getInstance().setColor(newColor);
        ColorManager.getInstance().applyToBrush();
        owner.setSelectedColor(newColor);
    }
}
