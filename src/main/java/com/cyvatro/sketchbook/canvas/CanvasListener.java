/*
 * Refreshes the layer editor after each canvas change, but only while one exists; the container
 * builds and discards the layer editor, so the field may be null.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.universal.canvas.CanvasChangeListener;

class CanvasListener implements CanvasChangeListener
{
    final EditorContainer container;

    CanvasListener( EditorContainer container )
    {
        this.container = container;
    }

    @Override
    public void onCanvasChanged()
    {
        if ( container.layerEditor != null )
        {
            container.layerEditor.refresh();
        }
    }
    
    
}
