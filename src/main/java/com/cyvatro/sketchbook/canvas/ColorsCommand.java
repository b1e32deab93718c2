/*
 * Modal tool for the colour side of the editor panel, mirroring the brushes tool. apply closes the
 * brushes, layer and brush mode tools, shows the colour panel, disables the menu and notifies this
 * tool's groups. update clears the flag and, unless the brushes tool is taking over, hides the
 * editor, re-enables the menu and removes the brushes bar.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;

import java.util.LinkedList;

public class ColorsCommand extends ModalTool {
	
	boolean active = false;
	
	public ColorsCommand() {
		super("ShowColors");
	}

	@Override
	public boolean isActive() {
		return active;
	}
	
	@Override
	public boolean update( ToolArgs args ) {
		active = false;
		notifyListeners();
		EditorContainer editor = SketchBook.getInstance().getCanvasView();
		String origin = args.getName();
		// With origin "ShowBrushes" nothing is hidden, since the brushes tool is about to flip the
		// same panel to its brush side.
		if (origin.contentEquals("ShowBrushes")) {
			
		} else {
			editor.setEditorShown(false);
            SketchBook.getInstance().setMenuEnabled( true );
			editor.setBrushesPanelShown(false);
		}
		return false;
	}

	@Override
	public boolean apply( ToolArgs args ) {
		ToolManager mgr = ToolManager.getInstance();

		ModalTool brushes = (ModalTool)mgr.getTool("ShowBrushes");
		if( null != brushes )
		{
			// Origin "ShowColors" makes the brushes tool keep the editor panel open for the colour
			// side.
			brushes.update(brushes.createArgs("ShowColors"));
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
		
		SketchBook.getInstance().getCanvasView().showColorPanel();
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
		LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance().getGroups("ShowColors");
		for (int i = 0;i<groups.size();i++) {
			ToolGroup g = groups.get(i); 
			g.notifyListeners(active);
		}
	}
}
