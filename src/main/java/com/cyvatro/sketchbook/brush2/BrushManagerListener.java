/*
 * Passes a brush's change callback to BrushManager, which selects that brush again by name.
 */
package com.cyvatro.sketchbook.brush2;

class BrushManagerListener implements BrushListener
{
    final BrushManager manager;
    
    BrushManagerListener(BrushManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onBrushChanged(BrushInstance brush)
    {
        manager.selectBrush(brush.getName());   
    }
}
