/*
 * Builds a vertical panel of nine sliders for a brush's shape settings. They sit under headings
 * for radius, opacity, spacing and rotation, with squish below a blank spacer row. setBrush stores
 * the brush and loads each slider's range and value from its settings. After that, any slider move
 * goes through one shared AttributeChangeListener. That listener writes all nine values back
 * through commitValues and then reports the moved slider to UsageTracker through onSliderChanged.
 * While no brush is bound, moves are only tracked and nothing is written.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.util.StringUtils;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

class BrushAttributesView2 extends LinearLayout {
	/**
	 * One listener instance serves all nine sliders, so onSliderChanged must tell them apart by
	 * object identity rather than by value.
	 */
	private SliderItemListener listener = new AttributeChangeListener(this);
	
	private SliderItemView angleSlider;
	private SliderItemView jitterSlider;
	private SliderItemView noiseSlider;
	private SliderItemView minOpacitySlider;
	private SliderItemView maxOpacitySlider;
	private SliderItemView squishSlider;
	private SliderItemView minRadiusSlider;
	private SliderItemView maxRadiusSlider;
	private SliderItemView spacingSlider;
	
	private TextView radiusLabel;
	private TextView opacityLabel;
	private TextView spacingLabel;
	private TextView rotationLabel;
	private TextView blankLabel;
	/**
	 * A single LayoutParams object is shared by every label and slider row, so a change to it
	 * would affect all rows at once.
	 */
	private LayoutParams rowParams;
	
	/**
	 * Null until setBrush is called; commitValues and refreshControls both do nothing while it is
	 * null.
	 */
	private BrushInstance brush;
	
	public BrushAttributesView2(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		// The panel fills its parent's width and takes only the height its rows need.
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Radius Section
		radiusLabel = new TextView(getContext());
		radiusLabel.setLayoutParams(rowParams);
		radiusLabel.setGravity(Gravity.CENTER);
		radiusLabel.setText(StringUtils.getString(R.string.brush_attribute_radius));
		this.addView(radiusLabel);
		
		minRadiusSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_min));
		minRadiusSlider.setLayoutParams(rowParams);
		minRadiusSlider.setListener(listener);
		this.addView(minRadiusSlider);
		
		maxRadiusSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_max));
		maxRadiusSlider.setLayoutParams(rowParams);
		maxRadiusSlider.setListener(listener);
		this.addView(maxRadiusSlider);
		
		// Opacity Section
		opacityLabel = new TextView(getContext());
		opacityLabel.setLayoutParams(rowParams);
		opacityLabel.setGravity(Gravity.CENTER);
		opacityLabel.setText(StringUtils.getString(R.string.brush_attribute_opacity));
		this.addView(opacityLabel);
		
		minOpacitySlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_min));
		minOpacitySlider.setLayoutParams(rowParams);
		minOpacitySlider.setListener(listener);
		this.addView(minOpacitySlider);
		
		maxOpacitySlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_max));
		maxOpacitySlider.setLayoutParams(rowParams);
		maxOpacitySlider.setListener(listener);
		this.addView(maxOpacitySlider);
		
		// Spacing Section
		spacingLabel = new TextView(getContext());
		spacingLabel.setLayoutParams(rowParams);
		spacingLabel.setGravity(Gravity.CENTER);
		spacingLabel.setText(StringUtils.getString(R.string.brush_attribute_spacing));
		this.addView(spacingLabel);
		
		// The spacing section holds two sliders, space and noise, and onSliderChanged counts noise
		// usage as spacing.
		spacingSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_space));
		spacingSlider.setLayoutParams(rowParams);
		spacingSlider.setListener(listener);
		this.addView(spacingSlider);
		
		noiseSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_noise));
		noiseSlider.setLayoutParams(rowParams);
		noiseSlider.setListener(listener);
		this.addView(noiseSlider);
		
		// Rotation Section
		rotationLabel = new TextView(getContext());
		rotationLabel.setLayoutParams(rowParams);
		rotationLabel.setGravity(Gravity.CENTER);
		rotationLabel.setText(StringUtils.getString(R.string.brush_attribute_rotation));
		this.addView(rotationLabel);
		
		// The rotation section holds both angle and jitter, and both are tracked as rotation.
		angleSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_angle));
		angleSlider.setLayoutParams(rowParams);
		angleSlider.setListener(listener);
		this.addView(angleSlider);
		
		jitterSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_jitter));
		jitterSlider.setLayoutParams(rowParams);
		jitterSlider.setListener(listener);
		this.addView(jitterSlider);
		
		// A label holding a single space gives an empty heading row, which sets squish apart
		// without a section title.
		blankLabel = new TextView(getContext());
		blankLabel.setLayoutParams(rowParams);
		blankLabel.setGravity(Gravity.CENTER);
		blankLabel.setText(" ");
		this.addView(blankLabel);

		squishSlider = new SliderItemView(getContext(), StringUtils.getString(R.string.brush_attribute_squish));
		squishSlider.setLayoutParams(rowParams);
		squishSlider.setListener(listener);
		this.addView(squishSlider);
	}
	
	
	/**
	 * Passing null clears the bound brush but leaves the sliders showing whatever values they held
	 * before, since refreshControls skips the null case.
	 */
	public void setBrush(BrushInstance brush) {
		this.brush = brush;
		refreshControls();
	}
	
	/**
	 * Writes all nine sliders, not just the one moved, then applies the changes and saves the
	 * brush as a custom one. Jitter and angle are truncated to int, so 45.7 becomes 45.
	 */
	public void commitValues() {
	    // Without a bound brush the slider values are simply dropped, though the caller still runs
	    // usage tracking afterwards.
	    if (brush != null) {
    		brush.getSettings().radiusMax = maxRadiusSlider.getValue();
    		brush.getSettings().radiusMin = minRadiusSlider.getValue();
    		brush.getSettings().opacityMax = maxOpacitySlider.getValue();
    		brush.getSettings().opacityMin = minOpacitySlider.getValue();
    		brush.getSettings().space = spacingSlider.getValue();
    		brush.getSettings().jitter = (int)jitterSlider.getValue();
    		brush.getSettings().rotation = (int)angleSlider.getValue();
    		brush.getSettings().squish = squishSlider.getValue();
    		brush.getSettings().noise = noiseSlider.getValue();
    		// All nine settings fields are written before applyChanges and saveAsCustom, so both
    		// calls see the full new set of values rather than a partial one.
    		brush.applyChanges();
    		brush.saveAsCustom();
	    }
	}
	
	/**
	 * For each slider, setMaxValue gets the upper bound and setMinValue the lower one before
	 * setValue. Radius and opacity take their bounds from the brush settings.
	 */
	private void refreshControls() {
	    if (brush != null) {
    		// Both radius sliders get the same range, from radiusRangeMin to radiusRangeMax, and
    		// the same holds for the two opacity sliders below.
    		maxRadiusSlider.setMaxValue(brush.getSettings().radiusRangeMax);
    		maxRadiusSlider.setMinValue(brush.getSettings().radiusRangeMin);
    		maxRadiusSlider.setValue(brush.getSettings().radiusMax);
    		
    		minRadiusSlider.setMaxValue(brush.getSettings().radiusRangeMax);
    		minRadiusSlider.setMinValue(brush.getSettings().radiusRangeMin);
    		minRadiusSlider.setValue(brush.getSettings().radiusMin);
    		
    		maxOpacitySlider.setMaxValue(brush.getSettings().opacityRangeMax);
    		maxOpacitySlider.setMinValue(brush.getSettings().opacityRangeMin);
    		maxOpacitySlider.setValue(brush.getSettings().opacityMax);
    		
    		minOpacitySlider.setMaxValue(brush.getSettings().opacityRangeMax);
    		minOpacitySlider.setMinValue(brush.getSettings().opacityRangeMin);
    		minOpacitySlider.setValue(brush.getSettings().opacityMin);
    		
    		// Unlike radius and opacity, the remaining five ranges are fixed here and not read
    		// from the settings: spacing runs from 0.5 to 10.
    		spacingSlider.setMaxValue(10);
    		spacingSlider.setMinValue(0.5f);
    		spacingSlider.setValue(brush.getSettings().space);
    		
    		// Jitter runs from 0 to 180 and angle from 0 to 360. Both are stored as ints in the
    		// settings but set on the sliders as floats.
    		jitterSlider.setMaxValue(180);
    		jitterSlider.setMinValue(0);
    		jitterSlider.setValue(brush.getSettings().jitter);
    		
    		angleSlider.setMaxValue(360);
    		angleSlider.setMinValue(0);
    		angleSlider.setValue(brush.getSettings().rotation);

    		// Squish runs from 0 to 1 and noise from 0 to 5.
    		squishSlider.setMaxValue(1.0f);
    		squishSlider.setMinValue(0.0f);
    		squishSlider.setValue(brush.getSettings().squish);

    		noiseSlider.setMaxValue(5.0f);
    		noiseSlider.setMinValue(0.0f);
    		noiseSlider.setValue(brush.getSettings().noise);
	    }
	}
	
	/**
	 * Picks one of five usage categories by comparing the sender against each slider field. A
	 * sender that matches none of them is ignored.
	 */
	void onSliderChanged(SliderItemView sender) {
	    if (sender == squishSlider) {
	        UsageTracker.trackSquish();
	    } else if (sender == angleSlider || sender == jitterSlider) {
	        UsageTracker.trackRotation();
	    } else if (sender == spacingSlider || sender == noiseSlider) {
	        UsageTracker.trackSpacing();
	    } else if (sender == maxOpacitySlider || sender == minOpacitySlider) {
	        UsageTracker.trackOpacity();
	    } else if (sender == maxRadiusSlider || sender == minRadiusSlider) {
	        UsageTracker.trackRadius();
	    }
	}
}
