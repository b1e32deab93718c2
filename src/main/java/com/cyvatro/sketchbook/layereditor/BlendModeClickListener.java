/*
 * Click handler that holds the toolbar and only calls showBlendModeMenu, whatever view was
 * clicked.
 */
package com.cyvatro.sketchbook.layereditor;

import android.view.View;

/**
 * Opens the blend-mode menu when the label is tapped.
 */
class BlendModeClickListener
    implements android.view.View.OnClickListener
{

    final LayerToolbar toolbar;

    BlendModeClickListener(LayerToolbar layertoolbar)
    {
        toolbar = layertoolbar;
    }

    public void onClick(View view)
    {
        toolbar.showBlendModeMenu();
    }
}
