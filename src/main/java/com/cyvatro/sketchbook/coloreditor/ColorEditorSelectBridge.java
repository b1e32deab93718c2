package com.cyvatro.sketchbook.coloreditor;

class ColorEditorSelectBridge implements CopicColorListener
{
    final ColorEditorView owner;

    ColorEditorSelectBridge(ColorEditorView view)
    {
        this.owner = view;
    }

    @Override
    public void onColorPicked(int color)
    {
        // Picked colours go through the editor so brush and listeners update.
        owner.onColorApplied(color);
    }
}
