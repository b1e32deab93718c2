/*
 * Single-choice dialog over the four blend mode names. A name's position in MODES is the native
 * code it sends, so adding to or reordering MODES changes which code each name means.
 */
package com.cyvatro.sketchbook.layereditor;

import android.app.Dialog;
import android.content.Context;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.colorpicker2.ListItem;
import com.cyvatro.sketchbook.colorpicker2.SelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the blend modes; choosing one sets it on the current layer. The title shows the current
 * mode.
 */
public class BlendModeDialog extends Dialog
    implements SelectionListener
{
    /**
     * In native code order: 0 normal, 1 multiply, 2 add, 3 screen.
     */
    private static final List MODES = Arrays.asList(Layer.BLEND_NORMAL, Layer.BLEND_MULTIPLY,
            Layer.BLEND_ADD, Layer.BLEND_SCREEN);

    public BlendModeDialog(Context context)
    {
        super(context);
        ItemListView list = new ItemListView(context);
        ArrayList items = new ArrayList();
        // One row per mode, in MODES order.
        for (int i = 0; i < MODES.size(); i++)
            items.add(new ListItem(list, (String) MODES.get(i), -1));
        list.setItems(items);
        list.setSelectionListener(this);
        setContentView(list);
    }

    public void setLabel(String s)
    {
        setTitle(s);
    }

    public void onSelected(String s)
    {
        // indexOf maps the chosen name back to its code, so Layer.BLEND_ADD gives 2. A name not in
        // MODES would give -1.
        SketchBook.getInstance().getCanvasView().getLayerController().setBlendMode(MODES.indexOf(s));
        dismiss();
    }
}
