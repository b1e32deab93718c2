/*
 * Forwards each selected item label from the list view to SaveOptionsView.handleSelection, which
 * picks the action by the label's text.
 */
package com.cyvatro.sketchbook.document;

import com.cyvatro.sketchbook.colorpicker2.SelectionListener;

class SaveOptionsListener implements SelectionListener
{
     final SaveOptionsView owner;
     
     SaveOptionsListener(SaveOptionsView which)
     {
          owner = which;
     }
	
     @Override
     public void onSelected(String label)
     {
          owner.handleSelection(label);
     }
}
