/*
 * Forwards each colour change reported to it as a ColorListener straight to the editor view, which
 * pushes the colour into whichever pages exist.
 */
package com.cyvatro.sketchbook.coloreditor;

import com.cyvatro.sketchbook.colorpicker.ColorListener;

class ColorChangeBridge implements ColorListener
{
    final ColorEditorView owner;

    ColorChangeBridge(ColorEditorView view)
    {
        this.owner = view;
    }

    @Override
    public void onColorChanged(int color)
    {
        this.owner.propagateColor(color);
    }
}
