/*
 * Forwards clicks on a BrushAttributesView's edit button to its openEditor method, which switches
 * panels.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class BrushAttributesClickListener
  implements View.OnClickListener
{
  final BrushAttributesView owner;
  
  BrushAttributesClickListener(BrushAttributesView attributesView)
  {
    owner = attributesView;
  }
  
  public void onClick(View view)
  {
    owner.openEditor();
  }
}
