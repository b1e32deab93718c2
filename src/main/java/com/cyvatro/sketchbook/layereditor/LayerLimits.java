/*
 * Holds the fixed layer cap that LayerEditor.getMaxLayerCount reports, so changing MAX_LAYERS
 * changes the cap everywhere.
 */
package com.cyvatro.sketchbook.layereditor;

/**
 * The most layers a document may hold; adding is refused from this count on.
 */
public class LayerLimits
{
    private static final int MAX_LAYERS = 6;

    public static int getMaxLayers()
    {
        return MAX_LAYERS;
    }
}
