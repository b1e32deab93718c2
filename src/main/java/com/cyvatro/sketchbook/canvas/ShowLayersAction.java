package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;

import java.util.LinkedList;

/**
 * Modal tool that shows the Layers panel on apply and hides it on update. It tells ShowLayers
 * groups each time.
 */
public class ShowLayersAction extends ModalTool {
	
	// The visible state of the Layers panel.
    private boolean layersVisible = false;

    public ShowLayersAction() {
        super("ShowLayers");
    }

    @Override
    public boolean isActive() {
    	// returns whether the Layers panel is currently visible.
    	return layersVisible;
    }

    @Override
    public boolean update(ToolArgs args) {
    	// Hides the panel whatever args hold. This is also how other tools close it.
    	SketchBook.getInstance().getCanvasView().setLayerEditorShown(false);
        layersVisible = false;
        notifyLayerListeners();
        return false;
    }

    @Override
    public boolean apply(ToolArgs args) {
        ToolManager mgr = ToolManager.getInstance();

        // Hide brush tool editor if visible. 
        ModalTool brushSel = (ModalTool)mgr.getTool("ShowBrushes");
        // A tool missing from the manager is skipped. Each one found is cast to ModalTool and
        // asked to update.
        if (brushSel != null) {
            ToolArgs subArgs = brushSel.createArgs("ShowBrushes");
            brushSel.update(subArgs);
        }

        // Hide color picker if visible.
        ModalTool colorSel = (ModalTool)mgr.getTool("ShowColors");
        if (colorSel != null) {
            ToolArgs subArgs = colorSel.createArgs("ShowColors");
            colorSel.update(subArgs);
        }

        // Hide brush mode menu if visible.
        ModalTool modeSel = (ModalTool)mgr.getTool("ShowBrushMode");
        if (modeSel != null) {
            ToolArgs subArgs = modeSel.createArgs("ShowBrushMode");
            modeSel.update(subArgs);
        }
        
        // Hide toolbar. 
        EditorContainer editor = SketchBook.getInstance().getCanvasView();
        // All panels are hidden only while the toolbar is shown. Otherwise they are left as they
        // are.
        if (editor.isToolBarShown()) {
            editor.setAllPanelsShown(false);
        }
        
        // Show the layer editor panel.
        editor.setLayerEditorShown(true);
        
        // Leaves any canvas selection mode once the layer editor is up.
        editor.getCanvas().deselectMode();

        // Set before notifying so listeners receive the new state.
        layersVisible = true;
        notifyLayerListeners();

        return false;
    }

    @Override
    public ToolArgs createArgs(String commandName) {
        // No args needed.
        return null;
    }

    // Notifies listeners that have registered themselves to get notified as to whether the panel has been shown or hidden.
	private void notifyLayerListeners() {
		// Every group registered under ShowLayers gets the current visibility flag.
		LinkedList<ToolGroup> list = ToolGroupRegistry.getInstance().getGroups("ShowLayers");
        for (int i = 0; i < list.size(); i++) {
            ToolGroup group = list.get(i);
            group.notifyListeners(layersVisible);
        }
	}
}
