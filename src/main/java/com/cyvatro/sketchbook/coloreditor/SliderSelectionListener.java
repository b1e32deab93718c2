/*
 * Selects the matching group in the colour grid whenever the group slider reports a new index,
 * passing the index on unchanged.
 */
package com.cyvatro.sketchbook.coloreditor;

class SliderSelectionListener implements SliderChangeListener {
    final CopicPanel panel;
    final CopicGroupColor groupColor;

    SliderSelectionListener(CopicPanel owner, CopicGroupColor copicGroupColor) {
        this.panel = owner;
        this.groupColor = copicGroupColor;
    }

    @Override
    public void onSliderChanged(int groupIndex) {
        this.groupColor.selectGroup(groupIndex);
    }
}
