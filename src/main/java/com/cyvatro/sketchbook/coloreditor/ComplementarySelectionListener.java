package com.cyvatro.sketchbook.coloreditor;

class ComplementarySelectionListener implements ColorCodeListener {
    final CopicPanel panel;
    final CopicGroupColor groupColor;

    ComplementarySelectionListener(CopicPanel owner, CopicGroupColor copicGroupColor) {
        this.panel = owner;
        this.groupColor = copicGroupColor;
    }

    /**
     * A code picked in the complementary view selects the colour with that code in the grid.
     */
    @Override
    public void onCodePicked(String code) {
        this.groupColor.selectColor(code);
    }
}
