/*
 * Positions the container's children on each layout pass, reading its package fields. layoutAll
 * runs the steps in a fixed order, and each step except the canvas step skips a child that does
 * not exist, so lazily created panels are placed only while present. Several steps measure the top
 * bar again to find its height and place their child below it.
 */
package com.cyvatro.sketchbook.canvas;

import android.util.Log;
import android.view.View;

import com.cyvatro.sketchbook.util.DisplayUtils;

public class LayoutHelper {
	private EditorContainer container = null;
	
	public LayoutHelper(EditorContainer container) {
		this.container = container;
	}
	
    /**
     * Lays out only when width is at most height; for a wider box this call repositions no child.
     */
    public void layoutAll(int width, int height) {
    	if(width <= height){
    		layoutCanvas(width, height);
    		layoutEditorPanel(width, height);
    		layoutTopBar(width, height);
    		layoutLayerEditor(width, height);
    		layoutToolBarAndButton(width, height);
    		layoutSidePanels(width, height);
            layoutBrushesPanel(width, height);
    	}
    }
    
    private void layoutCanvas(int width, int height) {
    	// The canvas is not null-checked, so this needs initialize to have run.
    	container.canvas.layout(0, 0, width, height);
    }

    private void layoutEditorPanel(int width, int height) {
    	if(container.editorPanel != null && !container.editorPanel.isLayoutLocked()) {

    		Log.d("Sketchbook", "Layout");
    		container.topBar.measure(width, height);
    		int top_height = container.topBar.getMeasuredHeight();

    		int margin = 10;
    		// The panel is twice the container width less the margin and is shifted so that one
    		// half is on screen. With width 800, e_width is 1580: the brush side spans 10 to 1590,
    		// and the colour side spans -790 to 790.
    		int e_width = (width-margin)*2;
    		int e_height = height - margin * 2;

    		container.editorPanel.setContainerWidth(width);

    		if(container.editorPanel.isBrushSideShown()) {
    			container.editorPanel.layout(margin, top_height+margin, margin+e_width, margin+e_height);
    		}
    		else {
    			container.editorPanel.layout(width-margin-e_width, top_height+margin, width-margin, margin+e_height);
    		}
    	}
    }

    private void layoutTopBar(int width, int height) {
    	if(container.topBar != null) {
    		container.topBar.measure(width, height);
    		int top_height = container.topBar.getMeasuredHeight();
    		container.topBar.layout(0, 0, width, top_height);
    	}
    }

    private void layoutToolBarAndButton(int width, int height) {
    	if(container.topBar != null && container.toolBar != null && container.markingMenuButton != null) {
    		container.topBar.measure(width, height);
    		int top_height = container.topBar.getMeasuredHeight();

    		int margin = 5;
    		container.toolBar.layout(margin, top_height+margin, width - margin, height - margin);

    		int button_half_size = DisplayUtils.dpToPx(30);
    		int button_margin_bottom = DisplayUtils.dpToPx(20);
    		// The button is 60dp square, its bottom 20dp above the container's bottom, centred
    		// horizontally. If dpToPx maps 1dp to 1px, a height of 1000 gives a top of 920 and a
    		// bottom of 980.
    		int button_top = height - button_half_size * 2- button_margin_bottom;
    		int button_bottom = button_top + button_half_size * 2;
    		container.markingMenuButton.layout(width/2 - button_half_size, button_top,
    				width/2 + button_half_size, button_bottom);
    	}
    }

    private void layoutBrushesPanel(int width, int height) {
    	if(container.brushesPanel != null) {
    		container.brushesPanel.measure(width, height);
    		int top_height = container.brushesPanel.getMeasuredHeight();
    		container.brushesPanel.layout(0, 0, width, top_height);
    	}
    }

    private void layoutSidePanels(int width, int height) {
    	// The side button is an 80dp square, 2dp from the top and right edges, and is placed only
    	// while it is visible.
    	if(container.sideButton != null && container.sideButton.getVisibility() == View.VISIBLE) {
    		int sidebutton_size = DisplayUtils.dpToPx(80);
    		int sidebutton_footsize = DisplayUtils.dpToPx(80);
    		int sidebutton_margin = DisplayUtils.dpToPx(2);

    		int sidebutton_left = width - sidebutton_margin -sidebutton_size;
    		container.sideButton.layout(sidebutton_left, sidebutton_margin,
    				sidebutton_left+sidebutton_size, sidebutton_margin+sidebutton_footsize);
    	}
    	if(container.transformPanel != null) {
    		container.transformPanel.measure(width, height);
    		int top_height = container.transformPanel.getMeasuredHeight();
    		container.transformPanel.layout(0, 0, width, top_height);
    	}
    	// When the transform panel is also present, the text panel sits directly under it: with
    	// heights 50 and 40 it spans 50 to 90.
    	if(container.textPanel != null) {
    		container.textPanel.measure(width, height);
    		int top_height = container.textPanel.getMeasuredHeight();
    		if(container.transformPanel != null) {
        		container.transformPanel.measure(width, height);
        		int t_height = container.transformPanel.getMeasuredHeight();
        		top_height += t_height;
        		
        		container.textPanel.layout(0, t_height, width, top_height);
    		} else {
    			container.textPanel.layout(0, 0, width, top_height);
    		}
    	}
    }


    private void layoutLayerEditor(int width, int height) {
    	if(container.topBar != null && container.layerEditor != null) {
    		container.topBar.measure(width, height);
    		int top_height = container.topBar.getMeasuredHeight();
    		// The layer editor gets the whole area below the top bar through setBounds.
    		container.layerEditor.setBounds(0, 0+top_height, width, height);
    	}
    }
}
