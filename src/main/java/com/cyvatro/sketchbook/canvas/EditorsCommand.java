/*
 * Command behind the editors toggle. It first closes the brushes, colours, layer and brush mode
 * tools, each with its own name as origin, so the brushes and colours tools both take their hiding
 * path. It then hides everything for "BackToCanvas", or toggles the editor: if the editor was
 * hidden before the call, the brushes bar is opened, which reopens the side used last.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolManager;

public class EditorsCommand extends CommandTool {

	public EditorsCommand() {
		super( "ShowEditors" );
	}
	
	@Override
	public boolean apply( ToolArgs args ) {
		ToolManager mgr = ToolManager.getInstance();
		// Read before the updates below, which hide the editor.
		boolean editorShown = SketchBook.getInstance().getCanvasView().isEditorShown();

        ModalTool brushes = (ModalTool)mgr.getTool( "ShowBrushes" );
        if ( null != brushes )
        {
            brushes.update( brushes.createArgs("ShowBrushes") );
        }

        ModalTool colors = (ModalTool)mgr.getTool( "ShowColors" );
        if ( null != colors )
        {
            colors.update( colors.createArgs("ShowColors") );
        }
		
        ModalTool layers = (ModalTool)mgr.getTool( "ShowLayers" );
        if ( null != layers )
        {
            layers.update( layers.createArgs("ShowLayers") );
        }
        ModalTool brushmode = (ModalTool)mgr.getTool("ShowBrushMode");
        if( null != brushmode )
        {
            brushmode.update(brushmode.createArgs("ShowBrushMode"));
        }
        
		EditorContainer editor = SketchBook.getInstance().getCanvasView();
		
		// args must not be null; any name other than "BackToCanvas" takes the toggle branch.
		if(args.getName().contentEquals("BackToCanvas")) {
			editor.setEditorShown(false);
			if(editor.isToolBarShown()) {
				editor.setAllPanelsShown(false);
			}
			if (editor.isLayerEditorShown()) {
				editor.setLayerEditorShown(false);
			}
			editor.setBrushesPanelShown(false);
		}
		else {
			if(editorShown) {
				editor.setEditorShown(false);
				editor.setBrushesPanelShown(false);
			} 
			else {
				// setBrushesPanelShown(true) reapplies ShowBrushes or ShowColors, depending on
				// whether side 0 or side 1 was selected last.
				editor.setBrushesPanelShown(true);
			}
		}
		
		return false;
	}

	@Override
	public ToolArgs createArgs(String function) {
		ToolArgs args = new ToolArgs();
		args.setName(function);
		
		return args;
	}
}
