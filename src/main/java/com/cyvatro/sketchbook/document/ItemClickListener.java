/*
 * Click listener installed on each gallery tile, routing any click to that tile's onItemClicked.
 */
package com.cyvatro.sketchbook.document;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final GalleryItem item;

    ItemClickListener(GalleryItem item){
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onItemClicked();
    }
}
