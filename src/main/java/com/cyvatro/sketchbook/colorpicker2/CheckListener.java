/*
 * Receives ToggleGroup's notice of whether this member is now checked.
 */
package com.cyvatro.sketchbook.colorpicker2;

public interface CheckListener
{	
	public void onCheckedChanged(boolean isChecked);
	
}
