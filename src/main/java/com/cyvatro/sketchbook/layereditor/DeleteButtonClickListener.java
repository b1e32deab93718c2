/*
 * Forwards clicks on the toolbar's delete button to LayerToolbar.onDeleteClick, which deletes the
 * provider's current layer.
 */
package com.cyvatro.sketchbook.layereditor;

import android.view.View;

class DeleteButtonClickListener
    implements android.view.View.OnClickListener
{

    final LayerToolbar toolbar;

    DeleteButtonClickListener(LayerToolbar layertoolbar)
    {
        toolbar = layertoolbar;
    }

    public void onClick(View view)
    {
        toolbar.onDeleteClick();
    }
}
