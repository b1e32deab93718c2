package com.cyvatro.sketchbook.colorpicker2;

//--------------------------------------------------------------------------------
//ListItem
//--------------------------------------------------------------------------------

public class ListItem
{
	final ItemListView owner;

	/**
	 * label is both the row's key and its title. iconId is an image resource ID, or -1 for no icon.
	 */
	public String	label;
	public int		iconId;

	public ListItem( ItemListView owner, String label, int iconId)
	{
		this.owner = owner;
		this.label = label;
		this.iconId = iconId;
	}

}
