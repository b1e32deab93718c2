/*
 * Keeps the group slider, the complementary view and the outside listeners in step when a colour
 * is picked in the grid.
 */
package com.cyvatro.sketchbook.coloreditor;

import com.cyvatro.sketchbook.canvas.EditorContainer;

class GroupColorSelectionListener implements ColorSelectedListener {
    final CopicPanel panel;
    final CopicSlider slider;
    final CopicComplementary complementary;

    GroupColorSelectionListener(CopicPanel owner, CopicSlider copicSlider, CopicComplementary copicComplementary) {
        this.panel = owner;
        this.slider = copicSlider;
        this.complementary = copicComplementary;
    }

    @Override
    public void onColorSelected(int groupIndex, String code) {
        // When the index differs, the slider's own listener selects that group in the grid again.
        this.slider.setSelectedIndex(groupIndex);
        this.complementary.showColor(code);
        // The colour listener gets getColor(code), not the group index.
        if (this.panel.colorListener != null) {
            int color = CopicGroupColor.getColor(code);
            this.panel.colorListener.onColorPicked(color);
        }
        // The shared editor panel is a static field that may be null, so the brush panel is shown
        // only when it exists.
        if (EditorContainer.sharedEditorPanel != null) {
            EditorContainer.sharedEditorPanel.showBrushPanel();
        }
    }
}
