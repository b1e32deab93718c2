/*
 * Modal tool that shows the brush mode bar in an anchored popup. apply builds the popup once,
 * hides an expanded marking menu, anchors the popup to the view carried by a ViewAction argument
 * and marks the bar shown. update dismisses and discards the popup and hides the bar. Both end by
 * pushing the active flag to the tool groups registered under "ShowBrushMode", and the popup's
 * dismiss callback routes back into update.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.debug.DebugLog;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.colorpicker2.AnchoredPopup;
import com.cyvatro.sketchbook.toolbar.ShapeBar;
import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;

import java.util.LinkedList;

public class BrushModeCommand extends ModalTool {
	
	private boolean active = false;
	
	/**
	 * Created lazily in apply and set back to null in update, so each opening after a close builds
	 * a fresh popup.
	 */
	private AnchoredPopup assistant = null;

	public BrushModeCommand() {
		super("ShowBrushMode");
	}

	@Override
	public boolean isActive() {
		// The result is read back from the popup's showing state, overwriting whatever apply or
		// update last stored in the flag.
		if (assistant == null) {
			active = false;
		} else {
		active = assistant.isShowing();
		}
		return active;
	}
	
	@Override
	public boolean update(ToolArgs args) {

		if (assistant != null) {
			assistant.dismiss();
		}
		SketchBook.getInstance().getCanvasView().setBrushModeBarShown(false);
		active = false;
		assistant = null;
		
		notifyListeners();
		return true;
	}

	@Override
	public boolean apply( ToolArgs args )
	{
		if( assistant == null )
		{
			
			assistant = new AnchoredPopup( SketchBook.getInstance() );
			ShapeBar panel = SketchBook.getInstance().getCanvasView().getBrushModeBar();
			assistant.setArrowDirection(0);
			assistant.setContentView( panel );
			assistant.addDismissCallback(new BrushModeAssistListener(this));
		}
		
		EditorContainer editor = SketchBook.getInstance().getCanvasView();
		if( editor.isToolBarShown() )
		{
			editor.setToolBarShown( false );
		}
		
		ViewAction viewArgs = null;
		
		try
		{
			// Args that are not a ViewAction leave viewArgs null, so the bar is marked shown without the
			// popup being anchored. createArgs returns null, which has the same effect.
			viewArgs = (ViewAction)args;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		if (viewArgs != null)
		{
	        DebugLog.logDebug( "Show Brush Mode Assist" );
			assistant.showAnchoredTo( viewArgs.getView() );
		}
		
		active = true;
		
		SketchBook.getInstance().getCanvasView().setBrushModeBarShown(true);
		notifyListeners();
		
		return true;
	}

	@Override
	public ToolArgs createArgs(String function) {
		return null;
	}
	

	private void notifyListeners() {
		LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance().getGroups("ShowBrushMode");
		for (int i = 0;i<groups.size();i++) {
			ToolGroup g = groups.get(i); 
			g.notifyListeners(active);
		}
	}
}
