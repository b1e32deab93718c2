package com.cyvatro.sketchbook.brush2;

/**
 * Receives the brush after each selection; setFillActive and finishLoad may pass null.
 */
public interface BrushListener2
{
    void onBrushSelected(BrushInstance brush);
}
