package com.cyvatro.sketchbook.coloreditor;

import android.graphics.Color;
import android.widget.ImageButton;

/**
 * One grid colour. position and group stay -1 and button stays null until they are assigned.
 */
public class ColorItem {
    final CopicGroupColor owner;
    String code;
    String name;
    int color;
    int position;
    int group;
    ImageButton button;

    public ColorItem(CopicGroupColor owner, String code, String name, int r, int g, int b) {
        this.owner = owner;
        this.code = null;
        this.name = null;
        this.color = 0;
        this.position = -1;
        this.group = -1;
        this.button = null;
        this.code = code;
        this.name = name;
        // Color.rgb gives an opaque colour, so alpha is always 255.
        this.color = Color.rgb(r, g, b);
    }
}
