package com.cyvatro.sketchbook.coloreditor;

import android.graphics.Color;
import android.widget.ImageButton;

/**
 * One grid colour. row and column stay -1 and button stays null until they are assigned.
 */
public class ColorItem {
    final CopicGroupColor owner;
    String name;
    String code;
    int color;
    int row;
    int column;
    ImageButton button;

    public ColorItem(CopicGroupColor owner, String codeName, String code, int r, int g, int b) {
        this.owner = owner;
        this.name = null;
        this.code = null;
        this.color = 0;
        this.row = -1;
        this.column = -1;
        this.button = null;
        this.name = codeName;
        this.code = code;
        // Color.rgb gives an opaque colour, so alpha is always 255.
        this.color = Color.rgb(r, g, b);
    }
}
