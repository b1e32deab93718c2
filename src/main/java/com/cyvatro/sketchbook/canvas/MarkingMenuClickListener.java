/*
 * Handles taps on the marking menu button. If the layer editor or the brush mode bar is up, both
 * are closed first through their tools. Then the brushes bar is removed, all panels are toggled to
 * the opposite of the menu's expanded state, and the tap is recorded for usage tracking.
 */
package com.cyvatro.sketchbook.canvas;

import android.view.View;

import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.util.UsageTracker;

class MarkingMenuClickListener implements View.OnClickListener
{
    final EditorContainer container;

    MarkingMenuClickListener( EditorContainer container )
    {
        this.container = container;
    }

    @Override
    public void onClick( View v )
    {
        if (container.isLayerEditorShown() || container.isBrushModePanelShown()) {
            ToolManager mgr = ToolManager.getInstance();

            ModalTool show = (ModalTool) mgr.getTool("ShowLayers");
            if( null != show )
            {
                ToolArgs args = show.createArgs("ShowLayers");
                show.update(args);
            }

            ModalTool brushmode = (ModalTool) mgr.getTool("ShowBrushMode");
            if( null != brushmode )
            {
                ToolArgs args = brushmode.createArgs("ShowBrushMode");
                brushmode.update(args);
            }
        }
        container.setBrushesPanelShown(false);
        // An expanded menu becomes collapsed and the top bar is hidden; a collapsed menu becomes
        // expanded, which also closes the editor and shows the top bar.
        container.setAllPanelsShown(! container.toolBar.isExpanded() );
        UsageTracker.trackMarkingMenu();
    }
}
