/*
 * Modal tool that opens and closes the brush side of the editor panel. apply first closes the
 * colour, layer and brush mode tools, then shows the brush panel, disables the menu and notifies
 * its groups; update clears the flag and notifies. The origin name in the update args decides
 * whether the shared editor panel is torn down or kept for the colour tool taking over.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;

import java.util.LinkedList;

public class BrushesCommand extends ModalTool {
	
	private boolean active = false;
	
	public BrushesCommand() {
		super("ShowBrushes");
	}

	@Override
	public boolean isActive() {
		return active;
	}
	
	@Override
	public boolean update( ToolArgs args ) {
		active = false;
		notifyListeners();

		// args must not be null. When the colour tool is the caller (origin "ShowColors"), the
		// panel, the brushes bar and the menu state are left for it to reuse.
		String origin = args.getName();
		if (origin.compareTo("ShowColors") != 0) {
			EditorContainer editor = SketchBook.getInstance().getCanvasView();
			editor.setEditorShown(false);
            SketchBook.getInstance().setMenuEnabled( true );
			editor.setBrushesPanelShown(false);
		}
		
		return false;
	}

	@Override
	public boolean apply( ToolArgs args ) {
		
		ToolManager mgr = ToolManager.getInstance();

		ModalTool colors = (ModalTool)mgr.getTool("ShowColors");
		if( null != colors )
		{
			// Origin "ShowBrushes" keeps the colour tool from hiding the editor panel that this
			// call is about to reuse.
			colors.update(colors.createArgs("ShowBrushes"));
		}
        ModalTool layers = (ModalTool)mgr.getTool("ShowLayers");
        if( null != layers )
        {
            layers.update(layers.createArgs("ShowLayers"));
        }
        ModalTool brushmode = (ModalTool)mgr.getTool("ShowBrushMode");
        if( null != brushmode )
        {
            brushmode.update(brushmode.createArgs("ShowBrushMode"));
        }
		
		SketchBook.getInstance().getCanvasView().showBrushPanel();
		active = true;

        SketchBook.getInstance().setMenuEnabled( false );

        notifyListeners();
		return false;
	}

	@Override
	public ToolArgs createArgs(String function) {
		ToolArgs args = new ToolArgs();
		args.setName(function);
		
		return args;
	}
	

	private void notifyListeners() {
		LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance().getGroups("ShowBrushes");
		for (int i = 0;i<groups.size();i++) {
			ToolGroup g = groups.get(i); 
			if (!g.getName().contentEquals("ShowBrushes_MM")) {
				g.notifyListeners(active);
			}
		}
	}
}
