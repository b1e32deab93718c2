/*
 * Holds one public int setting that starts at 1.
 */
package com.cyvatro.sketchbook.coloreditor;

public class ColorEditorConfig
{
    public int value;

    public ColorEditorConfig()
    {
        this.value = 1;
    }
}
