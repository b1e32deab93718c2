/*
 * Receives the key of a row tapped in an ItemListView.
 */
package com.cyvatro.sketchbook.colorpicker2;

//SelectionListener
public interface SelectionListener
{
	public void onSelected(String selectionKey);
}
