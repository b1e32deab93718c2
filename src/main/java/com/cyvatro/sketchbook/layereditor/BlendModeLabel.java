/*
 * A TextView subclass that adds nothing beyond its constructor.
 */
package com.cyvatro.sketchbook.layereditor;

import android.content.Context;
import android.widget.TextView;

/**
 * The toolbar's tappable label showing the current layer's blend mode.
 */
public class BlendModeLabel extends TextView
{
    public BlendModeLabel(Context context)
    {
        super(context);
    }
}
