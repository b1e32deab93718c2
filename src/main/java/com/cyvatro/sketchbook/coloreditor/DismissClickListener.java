/*
 * Click handler that holds its panel and forwards every click to notifyDismiss, whatever view was
 * clicked.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.view.View;

/**
 * A click only asks the owning panel to dismiss.
 */
class DismissClickListener implements View.OnClickListener {
    final ColorWheelPanel panel;

    DismissClickListener(ColorWheelPanel owner) {
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        this.panel.notifyDismiss();
    }
}
