/*
 * Keeps the shape bar's highlight in step with the SelectBrushMode tool group: on selection it
 * highlights the button at the clamped index, so an out-of-range value highlights the free shape.
 */
package com.cyvatro.sketchbook.toolbar;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupListener;

class ShapeSelectListener implements ToolGroupListener {
    final ShapeBar owner;
    
    ShapeSelectListener(ShapeBar owner) {
        this.owner = owner;
    }
    
    public void onStateChanged(boolean selected, ToolGroup group) {
        if (selected) {
            // The group's flags hold the selected shape index
            int shapeIndex = ShapeBar.clampShapeIndex(group.getFlags());
            owner.selectionGroup.select(owner.shapeButtons[shapeIndex]);
        }
        else {
            // Deselection clears the highlight from every button.
            owner.selectionGroup.select(null);
        }
    }
}
