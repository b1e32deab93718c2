package com.cyvatro.sketchbook.toolbar;

/**
 * What the transform bar's buttons ask of the tool it drives: cancel, commit, and the move,
 * rotate or scale mode (1, 2 or 3), which getMode reports back.
 */
public interface ToolbarCallback {
    public void onCancel();
    public void onCommit();
    
    public int getMode();
    
    public void onMoveSelected();
    public void onRotateSelected();
    
    public void onScaleSelected();
}
