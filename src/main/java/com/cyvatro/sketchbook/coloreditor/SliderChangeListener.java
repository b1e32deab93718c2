/*
 * Receives the newly selected cell index of the group slider.
 */
package com.cyvatro.sketchbook.coloreditor;

public interface SliderChangeListener {
    void onSliderChanged(int i);
}
