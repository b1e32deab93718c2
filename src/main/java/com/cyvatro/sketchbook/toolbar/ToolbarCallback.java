package com.cyvatro.sketchbook.toolbar;

/**
 * Hooks a toolbar host implements to show, hide, size and refresh the bar, and to track when an
 * editor opens or closes.
 */
public interface ToolbarCallback {
    public void show();
    public void hide();
    
    public int getCurrentHeight();
    
    public void onEditorOpened();
    public void onEditorClosed();
    
    public void onRefresh();
}
