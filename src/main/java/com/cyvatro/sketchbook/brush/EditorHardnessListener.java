/*
 * Relays hardness picker changes to BrushEditorView.applyHardness, which reads the profile from
 * the picker itself.
 */
package com.cyvatro.sketchbook.brush;

class EditorHardnessListener
  implements ProfileChangeListener
{
  final BrushEditorView owner;
  
  EditorHardnessListener(BrushEditorView editorView)
  {
    owner = editorView;
  }
  
  public void onProfileChanged(BrushHardness hardness)
  {
    owner.applyHardness();
  }
}
