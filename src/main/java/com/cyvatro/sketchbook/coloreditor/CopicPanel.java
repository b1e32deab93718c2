/*
 * Inflates the grouped colour panel from a layout and wires its three views together. The group
 * slider selects a group in the colour grid. A pick in the grid moves the slider, updates the
 * complementary view and reports the colour. A pick in the complementary view selects that code in
 * the grid. The listener objects read the colour and toggle listener fields at event time, so
 * these can be set after construction.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sketchbool.app.R;

public class CopicPanel extends LinearLayout {
    private CopicGroupColor groupColor;
    private CopicComplementary complementary;
    CopicColorListener colorListener;
    PanelToggleListener toggleListener;

    public CopicPanel(Context context) {
        super(context);
        this.groupColor = null;
        this.complementary = null;
        this.colorListener = null;
        this.toggleListener = null;
        initViews(context);
    }

    public void setColorListener(CopicColorListener l) {
        this.colorListener = l;
    }

    public void setToggleListener(PanelToggleListener l) {
        this.toggleListener = l;
    }

    private void initViews(Context ctx) {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_copic_panel, this);
        ((ImageView) findViewById(R.id.copic_panel_switch)).setOnClickListener(new PanelSwitchListener(this));
        CopicSlider slider = (CopicSlider) findViewById(R.id.copicSlider);
        CopicGroupColor groups = (CopicGroupColor) findViewById(R.id.groupColorView);
        CopicComplementary complement = (CopicComplementary) findViewById(R.id.copicComplementary);
        this.groupColor = groups;
        this.complementary = complement;
        slider.setListener(new SliderSelectionListener(this, groups));
        groups.setListener(new GroupColorSelectionListener(this, slider, complement));
        complement.setListener(new ComplementarySelectionListener(this, groups));
        // The slider listener is attached before this line and the index starts at -1, so
        // selecting group 0 here reaches the grid and the grid opens on the first group.
        slider.setSelectedIndex(0);
        complement.setViewsHidden(true);
    }

    public void resetGroup() {
        this.groupColor.clearSelection();
    }

    /**
     * Clears the grid selection only when the colour differs from the grid's selected colour.
     */
    public void onColorChanged(int color) {
        // The colour is compared as a plain int, so any difference in alpha also clears the
        // selection.
        if (color != this.groupColor.getSelectedColor()) {
            resetGroup();
        }
    }
}
