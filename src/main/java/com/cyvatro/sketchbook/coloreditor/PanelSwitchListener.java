/*
 * Forwards a click on the panel's switch image to the panel's toggle listener, and does nothing
 * while no listener is set.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

class PanelSwitchListener implements View.OnClickListener {
    final CopicPanel panel;

    PanelSwitchListener(CopicPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.panel.toggleListener != null) {
            this.panel.toggleListener.onToggle();
        }
    }
}
