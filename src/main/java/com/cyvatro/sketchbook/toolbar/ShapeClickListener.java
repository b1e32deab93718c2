/*
 * Bound to one shape button by its index: a click applies that shape to the brush tool, then
 * highlights that button in the bar's group.
 */
package com.cyvatro.sketchbook.toolbar;

import android.view.View;

class ShapeClickListener implements View.OnClickListener  {
    final ShapeBar owner;
    final int index;
    
    ShapeClickListener(ShapeBar owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    
    public void onClick(View v) {
        owner.selectShape(index);
        owner.selectionGroup.select(owner.shapeButtons[index]);
    }
}
