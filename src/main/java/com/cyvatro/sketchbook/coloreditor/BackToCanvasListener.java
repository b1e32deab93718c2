/*
 * Handles a click by having the shared tool manager apply the actions of two registered tool
 * groups in turn, then records a "singletap" usage event.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.util.UsageTracker;

class BackToCanvasListener implements View.OnClickListener {
    final ColorWheelPanel panel;

    BackToCanvasListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        ToolManager tm = ToolManager.getInstance();
        ToolGroup back = ToolGroupRegistry.getInstance().getGroup("BackToCanvas");
        // Each action is addressed by its group's category and name, and the back-to-canvas action
        // runs before the colour picker panel action.
        tm.applyAction(back.getCategory(), back.getName());
        ToolGroup panel = ToolGroupRegistry.getInstance().getGroup("ColorPickerPanel");
        tm.applyAction(panel.getCategory(), panel.getName());
        UsageTracker.trackEvent("singletap");
    }
}
