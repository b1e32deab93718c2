package com.cyvatro.sketchbook.coloreditor;

class ColorEditorSelectBridge implements ColorIndexListener
{
    final ColorEditorView owner;

    ColorEditorSelectBridge(ColorEditorView view)
    {
        this.owner = view;
    }

    @Override
    public void onIndexChanged(int colorIndex)
    {
        // Slider index changes go through the editor so brush and listeners update.
        owner.onColorApplied(colorIndex);
    }
}
