package com.cyvatro.sketchbook.coloreditor;

class SliderForwarder implements OnColorCommitListener {
    final ColorWheelPanel panel;

    SliderForwarder(ColorWheelPanel owner) {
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
