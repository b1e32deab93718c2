/*
 * ToolArgs carrying the start point that ColorPickerTool.activate samples when the action is named
 * after the tool.
 */
package com.cyvatro.sketchbook.colorpicker;

import android.graphics.Point;

import com.cyvatro.sketchbook.commands.ToolArgs;

public class ColorPickerArgs extends ToolArgs {
    private Point point;

    public ColorPickerArgs(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
