/*
 * Two-method view of the layer controller. LayerEditor implements it and passes itself to the
 * toolbar.
 */
package com.cyvatro.sketchbook.layereditor;

/**
 * Gives the LayerToolbar the layer it edits and the number of layers.
 */
public interface LayerProvider
{
    Layer getCurrentLayer();

    int getLayerCount();
}
