/*
 * Main tool bar: declares its items as data rows and hands them to ToolBarBase.addItems, which
 * builds and registers a tool group and button for each row, then chooses which item ids to show
 * for a given column count. Some ids, such as ShowBrushes, ShowColors and BackToCanvas, are in
 * neither display list; TopBar looks up groups by those same names.
 */
package com.cyvatro.sketchbook.toolbar;

import android.content.Context;

import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.universal.canvas.tools.SymmetryTool;
import com.sketchbool.app.R;

public class ToolBar extends ToolBarBase {
    public ToolBar(Context context) {
        super(context);
        setBackgroundResource(R.drawable.android_titlebar_bkg);
        
        // add items here
        Object[][] itemData = {
            {"CanvasTransformTool", "CanvasTransformTool", "Transform",
                R.drawable.transform_transparent, noValue},
            {"ShowBrushes", "ShowBrushes", "Brushes",
                R.drawable.toolbar_editors_brush, R.drawable.toolbar_editors_brush_down},
            {"ShowBrushMode", "ShowBrushModeBar", "",
                R.drawable.shape_free, noValue},
            {"ShowGallery", "ToolBar_ShowGallery", "",
                R.drawable.gallery, noValue},
            {"ShowEditors", "ShowEditors", "",
                R.drawable.brushes, R.drawable.brushes},
            {"ShowColors", "ShowColors", "Colors",
                R.drawable.toolbar_editors_color, R.drawable.toolbar_editors_color_down},
            {SymmetryTool.NAME, "Symmetry", "Symmetry",
                    R.drawable.symmetry_off_transparent, R.drawable.symmetry_on_transparent},
            {"ShowLayers", "ShowLayers", "Layers",
                    R.drawable.layers_transparent, R.drawable.layers_transparent_selected},
            {"ShowEditors", "BackToCanvas", "",
                    R.drawable.toolbar_cancel, noValue},
        };
        // Each row holds the first ToolGroup constructor argument, the item id, the hint (empty
        // for none), the icon and the active icon (noValue for none).
        addItems(itemData);
        
        // These lookups by item id only work after addItems.
        ToolBarItem showEditorButton = buttonsByName.get("ShowEditors");
        showEditorButton.setColorMode(true);
        
        ToolBarItem itemShowBrushMode = buttonsByName.get("ShowBrushModeBar");
        BrushManager brushManager = BrushManager.getInstance();
        brushManager.setBrushModeItem(itemShowBrushMode);
    }
    
    @Override
    protected String[] getItemNamesFor(int numColumns) {
        String[][] itemNames = {
            {"ToolBar_ShowGallery", "CanvasTransformTool", "Symmetry"},
            {"ToolBar_ShowGallery", "CanvasTransformTool", "Symmetry", "ShowBrushModeBar", "ShowEditors", "ShowLayers"},
        };
        
        for (int i = 0; i < itemNames.length - 1; ++i) {
            if (numColumns < itemNames[i + 1].length) {
                return itemNames[i];
            }
        }
        
        return itemNames[itemNames.length - 1];
    }
}
