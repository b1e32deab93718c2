/*
 * Forwards clicks on the toolbar's add button to LayerToolbar.showAddMenu, which opens the
 * add-layer dialog.
 */
package com.cyvatro.sketchbook.layereditor;

import android.view.View;

class AddButtonClickListener
    implements android.view.View.OnClickListener
{

    final LayerToolbar toolbar;

    AddButtonClickListener(LayerToolbar layertoolbar)
    {
        toolbar = layertoolbar;
    }

    public void onClick(View view)
    {
        toolbar.showAddMenu();
    }
}
