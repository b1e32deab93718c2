/*
 * Untitled dialog whose content is an AddLayerMenu. The menu is given this dialog so that it can
 * close it.
 */
package com.cyvatro.sketchbook.layereditor;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog holding the add-layer menu; each menu action dismisses it.
 */
public class AddLayerDialog extends Dialog
{
    public AddLayerDialog(Context context)
    {
        super(context);
        // Android requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AddLayerMenu menu = new AddLayerMenu(context, this);
        menu.rebuildItems();
        setContentView(menu);
    }
}
