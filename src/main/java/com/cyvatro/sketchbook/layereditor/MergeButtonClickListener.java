/*
 * Forwards clicks on the merge button to LayerToolbar.onMergeClick, which asks the layer
 * controller to merge layers.
 */
package com.cyvatro.sketchbook.layereditor;

import android.view.View;

class MergeButtonClickListener
    implements android.view.View.OnClickListener
{

    final LayerToolbar toolbar;

    MergeButtonClickListener(LayerToolbar layertoolbar)
    {
        toolbar = layertoolbar;
    }

    public void onClick(View view)
    {
        toolbar.onMergeClick();
    }
}
