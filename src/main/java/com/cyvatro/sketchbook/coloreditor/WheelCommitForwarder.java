/*
 * Connects the wheel's commit callback to the panel's callback. The panel's field is read at each
 * commit, so replacing the callback takes effect at once.
 */
package com.cyvatro.sketchbook.coloreditor;

class WheelCommitForwarder implements OnColorCommitListener {
    final ColorWheelPanel panel;

    WheelCommitForwarder(ColorWheelPanel owner) {
        this.panel = owner;
    }

    /**
     * Passes the committed colour to the panel's callback unchanged. The callback must already be
     * set.
     */
    @Override
    public void onColorCommitted(int color) {
        this.panel.callback.onColorApplied(color);
    }
}
