package com.cyvatro.sketchbook.coloreditor;

class ComplementarySelectionListener implements ColorNameListener {
    final CopicPanel panel;
    final CopicGroupColor groupColor;

    ComplementarySelectionListener(CopicPanel owner, CopicGroupColor copicGroupColor) {
        this.panel = owner;
        this.groupColor = copicGroupColor;
    }

    /**
     * A name picked in the complementary view selects the colour with that name in the grid.
     */
    @Override
    public void onNameChanged(String name) {
        this.groupColor.selectColor(name);
    }
}
