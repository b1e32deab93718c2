/*
 * Radio-style group: select passes true to the given listener and false to every other registered
 * one, matching by identity; an unregistered listener leaves all unchecked.
 */
package com.cyvatro.sketchbook.colorpicker2;

import java.util.ArrayList;

public class ToggleGroup
{

	private ArrayList listeners = new ArrayList();

	public ToggleGroup()
	{
		
	}
	
	public void register( CheckListener listener)
	{
		listeners.add(listener);
	}

	public void select( CheckListener listener)
	{
		for( int i = 0; i < listeners.size(); ++i)
		{
			if( listener == (CheckListener)listeners.get(i))
			{
				((CheckListener)listeners.get(i)).onCheckedChanged(true);
			}
			else
			{
				((CheckListener)listeners.get(i)).onCheckedChanged(false);
			}
		}
	}
	
}
