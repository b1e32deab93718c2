/*
 * Tool argument object carrying one Android View, set at construction and read back through
 * getView.
 */
package com.cyvatro.sketchbook.canvas;

import android.view.View;

import com.cyvatro.sketchbook.commands.ToolArgs;

public class ViewAction extends ToolArgs {
    private View view;

    public ViewAction(View view) {
        super();
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
