/*
 * Receives a slider value and the channel it was set on.
 */
package com.cyvatro.sketchbook.coloreditor;

import com.cyvatro.sketchbook.colorpicker2.ColorChannel;

public interface ComponentValueListener {
    void onComponentValue(int i, ColorChannel colorChannel);
}
