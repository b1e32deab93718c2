/*
 * Receives an integer value and the colour channel it belongs to.
 */
package com.cyvatro.sketchbook.coloreditor;

import com.cyvatro.sketchbook.colorpicker2.ColorChannel;

public interface ComponentListener {
    void onComponentChanged(int i, ColorChannel colorChannel);
}
