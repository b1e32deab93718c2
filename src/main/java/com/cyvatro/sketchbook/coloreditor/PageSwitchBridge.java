/*
 * Returns the editor to the wheel page when the slider panel's toggle fires, then refreshes every
 * existing page from the manager's current colour.
 */
package com.cyvatro.sketchbook.coloreditor;

class PageSwitchBridge implements PanelToggleListener
{
    final ColorEditorView owner;
    final ColorEditorView pager;

    PageSwitchBridge(ColorEditorView view, ColorEditorView parentView)
    {
        this.owner = view;
        this.pager = parentView;
    }

    @Override
    public void onToggle()
    {
        this.pager.setCurrentPage(1);
        this.owner.refresh();
    }
}
