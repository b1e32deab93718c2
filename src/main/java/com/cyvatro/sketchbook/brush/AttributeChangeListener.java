/*
 * Relays each slider move to its owner, committing all values to the brush before recording usage.
 */
package com.cyvatro.sketchbook.brush;

class AttributeChangeListener implements SliderItemListener {
	final BrushAttributesView2 owner;
	
	AttributeChangeListener(BrushAttributesView2 owner){
		this.owner = owner;
	}

	@Override
	public void onValueChanged(SliderItemView attribute, float value) {
		owner.commitValues();
		owner.onSliderChanged(attribute);
	}
	
}
