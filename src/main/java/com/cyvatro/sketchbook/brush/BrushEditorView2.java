/*
 * Hosts the brush panel: a preview on top, and below it either a preset panel plus a brush grid or
 * a settings panel alone, swapped by switchPanel. The view lays out its own children, giving each
 * a share of its height from the weight stored in its LinearLayout.LayoutParams, which
 * layoutChildren reads directly. Brush selections reach onBrushChanged through a forwarder that
 * setupViews registers with BrushManager and release removes. saveState and applyState encode the
 * shown panel as 0 or 1 and carry the grid's page.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.brush2.BrushListener2;
import com.cyvatro.sketchbook.brush2.BrushManager;

public class BrushEditorView2 extends ViewGroup {
	private BrushAttributesView presetPanel;
	private BrushEditorView settingsPanel;
	private BrushPreviewView preview;
	private BrushGridView brushGrid;
	/**
	 * The same instance is passed to addListener and removeListener, so removal matches the
	 * registration.
	 */
	private BrushListener2 changeListener = new BrushChangeForwarder(this);
	
	/**
	 * Decides which children layoutChildren places below the preview.
	 */
	boolean settingsPanelShown = false;
	/**
	 * Tracks the last flood-fill state sent to the preset panel, so setFloodFillEnabled runs only
	 * when the state actually changes.
	 */
	boolean fillActive = false;
	
	public BrushEditorView2(Context context) {
		super(context);
			
	setupViews();
	}
	
	public void setupViews() {
	    preview = new BrushPreviewView(getContext());
		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The weights are fractions of total height. Preview 0.2, presets 0.3 and grid 0.5 sum to
		// 1.0, and preview plus settings at 0.8 also sums to 1.0. For a height of 1000 that gives
		// 200, 300, 500 and 800 pixels.
		previewParams.weight = 0.2f;
		preview.setLayoutParams(previewParams);
		addView(preview);
		
		presetPanel = new BrushAttributesView(getContext(), this);
		LinearLayout.LayoutParams presetParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		presetParams.weight = 0.3f;
		presetPanel.setLayoutParams(presetParams);
		addView(presetPanel);
		
		brushGrid = new BrushGridView(getContext());
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridParams.weight = 0.5f;
		brushGrid.setLayoutParams(gridParams);
		addView(brushGrid);
		
		settingsPanel = new BrushEditorView(getContext(), this);
		LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		settingsParams.weight = 0.8f;
		settingsPanel.setLayoutParams(settingsParams);
		addView(settingsPanel);
		
		BrushManager.getInstance().addListener(changeListener);
	}
	
	
	/**
	 * Panel values other than 0 or 1 leave the shown panel unchanged, but the grid page is applied
	 * in every case.
	 */
	public void applyState(PanelState state) {
		if(state.panel == 0) {
			if(settingsPanelShown) {
			   switchPanel();
			}
		}else if(state.panel == 1) {
			if(!settingsPanelShown) {
				switchPanel();
			}
		}
		brushGrid.setPage(state.page);
	}
	
	public void saveState(PanelState state) {
		if(settingsPanelShown) {
		    state.panel = 1;
		}else {
			state.panel = 0;
		}
		state.page = brushGrid.getCurrentPage();
	}
	
	/**
	 * When fill is active, only the preview is redrawn and the brush is not bound to either panel.
	 */
	public void onBrushChanged(BrushInstance brush) {
		BrushManager brushManager = BrushManager.getInstance();
		Log.d("Brush Editor","Brush Changed");
		if (brushManager.isFillActive()) {
			Log.d("Brush Editor","Current Fill");
			setFillMode(true);
			preview.redraw();
		} else {
			Log.d("Brush Editor", "Current Brush");
			setFillMode(false);
			loadBrush(brush);
		}
	}
	
	/**
	 * Every child field is null after this call, so the view must not be laid out, switched or
	 * redrawn again.
	 */
	public void release() {
		brushGrid.release();
		brushGrid = null;
		preview.release();
		preview = null;
		presetPanel.release();
		presetPanel = null;
		settingsPanel.reset();
		settingsPanel = null;
		
		BrushManager.getInstance().removeListener(changeListener);
		removeAllViews();
	}

	
	/**
	 * Opening the settings panel calls initViews and then binds the current brush each time. The
	 * hidden children are INVISIBLE rather than GONE, and they keep their old bounds because
	 * layoutChildren skips them.
	 */
	public void switchPanel() {
		Log.d("Brush Editor", String.format("Switch Panel"));
		if(settingsPanelShown) {
			settingsPanelShown = false;
			presetPanel.setVisibility(View.VISIBLE);
			brushGrid.setVisibility(View.VISIBLE);
			settingsPanel.setVisibility(View.INVISIBLE);
			
			// Before the first layout the size is zero, so the relayout waits for onLayout.
			if(getWidth()>0 && getHeight()>0) {
				layoutChildren(getWidth(), getHeight());
			}
		} else {
			settingsPanelShown = true;
			presetPanel.setVisibility(View.INVISIBLE);
			brushGrid.setVisibility(View.INVISIBLE);
			settingsPanel.initViews();
			settingsPanel.bindBrush(BrushManager.getInstance().getCurrentBrush());
			settingsPanel.setVisibility(View.VISIBLE);
			
			if(getWidth()>0 && getHeight()>0) {
				layoutChildren(getWidth(), getHeight());
			}
		}
	}
	
	/**
	 * Does nothing once release has nulled presetPanel.
	 */
	public void setFillMode(boolean state){
		if (presetPanel != null) {
			if (state) {
				if (!fillActive) {
					presetPanel.setFloodFillEnabled(true);
					fillActive = true;
				}
			} else {
				if (fillActive) {
					presetPanel.setFloodFillEnabled(false);
					fillActive = false;
				}
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		layoutChildren(right-left, bottom-top);
	}
	
	/**
	 * Example with a height of 1000: the preview spans y 3 to 203, the presets 203 to 503, and the
	 * grid starts at 503; the right edge of every child sits at width - 3.
	 */
	private void layoutChildren(int width, int height) {
		// 3 pixel inset on the left, top and right
		width = width - 3;
		
		int previewHeight = (int)(height * ((LinearLayout.LayoutParams)preview.getLayoutParams()).weight);
		preview.layout(3, 3, width, 3+previewHeight);
		int y = 3 + previewHeight;
		if(!settingsPanelShown) {
			
			int attributesHeight = (int)(height * ((LinearLayout.LayoutParams)presetPanel.getLayoutParams()).weight);
			presetPanel.layout(3, y, width, y+attributesHeight);
			y += attributesHeight;
		
			int gridHeight = (int)(height * ((LinearLayout.LayoutParams)brushGrid.getLayoutParams()).weight);
			brushGrid.layout(3, y, width, y+gridHeight);
		} else {
			int settingsHeight = (int)(height * ((LinearLayout.LayoutParams)settingsPanel.getLayoutParams()).weight);
			settingsPanel.layout(3, y, width, y+settingsHeight);
		}
	}
	
	/**
	 * Binds the brush to both panels even while one of them is hidden, so switching panels shows
	 * current values.
	 */
	private void loadBrush(BrushInstance brush) {
		presetPanel.bindBrush(brush);
		settingsPanel.bindBrush(brush);
		
		preview.redraw();
	}
	
	public void refreshPreview() {
		preview.redraw();
	}
}
