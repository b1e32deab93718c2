/*
 * Handles a click on one grid colour button by moving the selection highlight to that button and
 * reporting the chosen colour.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;
import android.widget.ImageButton;

class ColorButtonClickListener implements View.OnClickListener {
    final CopicGroupColor groupColor;
    final ColorItem item;

    ColorButtonClickListener(CopicGroupColor copicGroupColor, ColorItem colorItem) {
        this.groupColor = copicGroupColor;
        this.item = colorItem;
    }

    @Override
    public void onClick(View v) {
        // At most one button stays highlighted because the previous one is cleared first; on the
        // first click none is stored.
        if (this.groupColor.selectedButton != null) {
            this.groupColor.selectedButton.setSelected(false);
        }
        v.setSelected(true);
        // The clicked view must be an ImageButton for this cast to succeed.
        this.groupColor.selectedButton = (ImageButton) v;
        this.groupColor.selectedCode = this.item.code;
        if (this.groupColor.listener != null) {
            // Reports the item's group as the group index.
            this.groupColor.listener.onColorSelected(this.item.group, this.item.code);
        }
    }
}
