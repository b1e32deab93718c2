/*
 * Forwards clicks on the palette button to BrushEditorView.onPaletteClick, which asks the editor
 * callback to switch panels.
 */
package com.cyvatro.sketchbook.brush;

import android.view.View;

class PaletteClickListener
  implements View.OnClickListener
{
  final BrushEditorView owner;
  
  PaletteClickListener(BrushEditorView editorView)
  {
    owner = editorView;
  }
  
  public void onClick(View view)
  {
    owner.onPaletteClick();
  }
}
