/*
 * Callback interface that reports a checkable image view's new checked state.
 */
package com.cyvatro.sketchbook.colorpicker2;

public interface CheckChangeListener
{
    void onCheckedChanged(CheckableImageView view, boolean checked);
}
