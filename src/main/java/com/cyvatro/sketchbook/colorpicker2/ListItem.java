package com.cyvatro.sketchbook.colorpicker2;

//--------------------------------------------------------------------------------
//ListItem
//--------------------------------------------------------------------------------

public class ListItem
{
	final ItemListView owner;

	/**
	 * label is both the row's key and its title. value is an image resource ID, or -1 for no icon.
	 */
	public String	label;
	public int		value;

	public ListItem( ItemListView owner, String label, int value)
	{
		this.owner = owner;
		this.label = label;
		this.value = value;
	}

}
