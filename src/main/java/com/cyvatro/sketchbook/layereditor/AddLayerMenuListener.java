/*
 * Adapts the list view's SelectionListener callback to AddLayerMenu, passing the selected item's
 * label to onItemSelected unchanged.
 */
package com.cyvatro.sketchbook.layereditor;

import com.cyvatro.sketchbook.colorpicker2.SelectionListener;

class AddLayerMenuListener
    implements SelectionListener
{
    final AddLayerMenu menu;

    AddLayerMenuListener(AddLayerMenu addlayermenu)
    {
        menu = addlayermenu;
    }

    @Override
    public void onSelected(String s)
    {
        menu.onItemSelected(s);
    }

}
