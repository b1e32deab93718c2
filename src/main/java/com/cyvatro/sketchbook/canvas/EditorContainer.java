/*
 * Root view group of the drawing screen. initialize creates the canvas, marking menu, top bar and
 * brush mode bar; the editor panel, layer editor, brushes bar, and transform and text bars are
 * created or discarded on demand. The tool commands drive it through the show and hide methods,
 * which also keep the menu enabled state, the canvas panel notifications and the remembered editor
 * side in step. LayoutHelper reads the same fields to place each child in onLayout, and touches
 * that reach the container collapse an expanded marking menu.
 */
package com.cyvatro.sketchbook.canvas;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.brush.BrushEditorView2;
import com.cyvatro.sketchbook.brush.PanelState;
import com.cyvatro.sketchbook.coloreditor.ColorEditorConfig;
import com.cyvatro.sketchbook.coloreditor.ColorEditorView;
import com.cyvatro.sketchbook.layereditor.LayerEditor;
import com.cyvatro.sketchbook.markingmenu.MarkingMenu;
import com.cyvatro.sketchbook.text.TextTool;
import com.cyvatro.sketchbook.text.TextToolbar;
import com.cyvatro.sketchbook.toolbar.ShapeBar;
import com.cyvatro.sketchbook.toolbar.ToolBar;
import com.cyvatro.sketchbook.toolbar.ToolBarBase;
import com.cyvatro.sketchbook.toolbar.TopBar;
import com.cyvatro.sketchbook.toolbar.TransformToolBar;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.universal.canvas.CanvasRenderView;
import com.cyvatro.sketchbook.universal.canvas.CanvasView;
import com.cyvatro.sketchbook.universal.canvas.ChangeTracker;
import com.cyvatro.sketchbook.universal.canvas.CanvasViewFactory;
import com.cyvatro.sketchbook.universal.canvas.transform.TransformOverlay;
import com.cyvatro.sketchbook.universal.canvas.transform.TransformTool;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class EditorContainer extends ViewGroup{
	//most recently created editor panel, cleared when the panel is destroyed
	public static EditorPanel sharedEditorPanel = null;

    protected CanvasView canvas = null;
	
	protected BrushEditorView2 brushEditor = null;
	/**
	 * Outlives the brush editor: it is saved into before the editor is released and applied to
	 * each new editor, so brush settings survive the panel being destroyed.
	 */
	protected PanelState brushModel = new PanelState();
	
	protected ColorEditorView colorEditor = null;
	protected ColorEditorConfig colorModel = new ColorEditorConfig();

	protected EditorPanel editorPanel = null;
	protected ToolBarBase topBar = null;
	protected TransformToolBar transformPanel = null;
	protected TopBar brushesPanel = null;
	protected TextToolbar textPanel = null;
	protected MarkingMenu toolBar = null;
	protected LayerEditor layerEditor = null;
    protected ShapeBar brushModeBar = null;

    protected TransformOverlay overlay = null;
    private final ChangeTracker changeTracker = new ChangeTracker();

	/**
	 * Side reopened by setBrushesPanelShown(true), where 0 is brushes and 1 is colours; it starts
	 * at 1, so the first opening shows colours.
	 */
	private int selectedPanel = 1;
	protected ImageButton markingMenuButton = null;
	protected ImageButton sideButton = null;
	private LayoutHelper layoutHelper = null;
	protected View customView = null;

    public EditorContainer(Context context) {
		super(context);
	}
	
	/**
	 * While true, onLayout leaves every child where it is.
	 */
	private boolean layoutSuspended = false;
	private boolean initialized = false;
	
	//Creates the canvas, marking menu, top bar and brush mode bar; the editors are created on demand
	public void initialize(){
		// onLayout does nothing until the helper exists, so it is created before any child is
		// added.
		layoutHelper = new LayoutHelper(this);
		
		Log.d("Content", "Initialize Canvas");
		initCanvas();
		
		Log.d("Content", "Initialize Brush Editor");
		
		Log.d("Content", "Initialize Layer Editor");
		
		
		Log.d("Content", "Initialize Color Editor");

		Log.d("Content", "Initialize Editor Panel");

		Log.d("Content", "Initialize Marking Menu");
		initMarkingMenu();

		Log.d("Content", "Initialize Tool Bar");
		initToolBar();

		Log.d("Content", "Initialize Brush Mode Bar");
		initBrushModeBar();
	
		// onTouchEvent ignores touches until this is set, because it reads the marking menu built
		// above.
		initialized = true;
	}
	
	public boolean isInitialized(){
		return initialized;
	}
	
	public void setLayoutSuspended(boolean suspended) {
		layoutSuspended = suspended;
	}
	
	public boolean isLayoutSuspended() {
		return layoutSuspended;
	}
	
	/**
	 * Showing builds the colour editor, brush editor and panel if the panel is gone, and reclaims
	 * the colour editor on every call. Hiding destroys the panel and the brush editor but keeps
	 * the colour editor, restores the marking menu button and also hides the top bar; showing
	 * never shows the top bar.
	 */
	public void setEditorShown(boolean show){
		if (show){
			if(editorPanel == null) {
				//add editor panel
				if(colorEditor == null) {
					initColorEditor();
				}
				if(brushEditor == null) {
					initBrushEditor();
				}
				initEditorPanel();
			}
			colorEditor.setWheelEnabled(true);
			reclaimColorEditor();
			
			editorPanel.setVisibility(VISIBLE);
			
		}
		else {
			if(editorPanel != null) {
				Log.d("Sketchbook", "Destroy Editors");
				//remove editor panel
				editorPanel.setVisibility(INVISIBLE);
				// Saved before release, so the next initBrushEditor can restore these settings.
				brushEditor.saveState(brushModel);
				brushEditor.release();
				removeView(editorPanel);
				editorPanel.removeAllViews();
				brushEditor = null;
				editorPanel = null;
				
				// editorPanel is null at this point, so this clears the shared reference.
				sharedEditorPanel = editorPanel;
				
			}
			if (markingMenuButton != null) {
				markingMenuButton.setVisibility(VISIBLE);
			}
		}
		
		if(topBar != null && !show) {
			setTopBarShown(show);
		}
		
		if(editorPanel != null) {
			editorPanel.invalidate();
		}
	}
	
	/**
	 * The dialog is shown before it is returned; the caller keeps it and must dismiss it.
	 */
	public Dialog showProgressDialog(String prompt){
		Log.d("Content", "Show Dialog");
		ProgressDialog pd = new ProgressDialog(getContext());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(prompt);
		pd.show();
		
		return pd;
	}
	
	/**
	 * Opens the editor on its brush side. A visible panel that shows colours is flipped, and the
	 * flip listener switches sides when the animation ends; a hidden panel is set to its brush
	 * side and made visible. In both cases the marking menu is hidden, side 0 is remembered and
	 * the canvas is told a panel is up.
	 */
	public void showBrushPanel() {
		if(editorPanel == null) {
			//add editor panel
			if(colorEditor == null) {
				initColorEditor();
			}
			if(brushEditor == null) {
				initBrushEditor();
			}
			initEditorPanel();
		}
	
		if (editorPanel.getVisibility() == VISIBLE) {
			if (!editorPanel.isBrushSideShown()) {
				//swap sides
				editorPanel.flip();
			}
		} else {
			//current state is invisible, so make it visible
			editorPanel.showBrushSide();
			
			setEditorShown(true);
		}
		toolBar.setVisibility(INVISIBLE);
		setSelectedPanel(0);

		canvas.onPanelShown();
	}
	/**
	 * Colour counterpart of showBrushPanel, remembering side 1; the colour editor is reclaimed
	 * before the panel is shown, so it carries its palette.
	 */
	public void showColorPanel() {
		if(editorPanel == null) {
			//add editor panel
			if(colorEditor == null) {
				initColorEditor();
			}
			if(brushEditor == null) {
				initBrushEditor();
			}
			initEditorPanel();
		}
		colorEditor.setWheelEnabled(true);
		reclaimColorEditor();
		if(editorPanel.getVisibility() == VISIBLE) {
			if(editorPanel.isBrushSideShown()) {
				//swap sides
				editorPanel.flip();
			}
		}
		else {
			//current state is invisible, so make it visible
			editorPanel.showColorSide();
			
			setEditorShown(true);
		}
		toolBar.setVisibility(INVISIBLE);
		setSelectedPanel(1);

        canvas.onPanelShown();
	}

	/**
	 * topBar is used without a null check, so callers that may run before initToolBar test it
	 * first. The canvas is told a panel was shown or hidden in both cases.
	 */
	public void setTopBarShown(boolean show){

		if(show) {
			topBar.setVisibility(VISIBLE);
			
		}
		else {
			topBar.setVisibility(INVISIBLE);
			
		}
		
		if(show) {
			canvas.onPanelShown();
		}
		else {
			canvas.onPanelHidden();
		}
	}
	
	/**
	 * Showing closes the editor, shows the top bar and expands the marking menu. Hiding leaves the
	 * menu visible but collapsed and does not touch the top bar.
	 */
	public void setToolBarShown(boolean show) {
		if(show) {
			setEditorShown(false);
			setTopBarShown(true);
		}
		if(toolBar != null){
			toolBar.setVisibility(VISIBLE);
			toolBar.setExpanded(show);
		}
	}
	
	/**
	 * With false, the top bar is hidden and the menu collapsed; with true, setToolBarShown also
	 * closes the editor.
	 */
	public void setAllPanelsShown(boolean show) {

		setTopBarShown(show);
		setToolBarShown(show);
	}
	
	/**
	 * The layer editor is built on each show and released and discarded on each hide; the top bar
	 * follows its state.
	 */
	public void setLayerEditorShown(boolean show) {
		if(show){
			if (layerEditor == null){
				initLayerEditor();
				Log.d("Sketchbook", "Create Layer Editor");
			}
			layerEditor.show();
		}
		else {
			if(layerEditor != null) {
				layerEditor.hide();
				layerEditor.release();
				layerEditor = null;
				Log.d("Sketchbook", "Destroy Layer Editor");
			}
		}
		setTopBarShown(show);
	}

	/**
	 * Showing hides the marking menu; hiding brings back only the marking menu button. The top bar
	 * follows this bar, except while the layer editor is showing, when the top bar is left as it
	 * is.
	 */
	public void setBrushModeBarShown(boolean show){
		if (show) {
			toolBar.setVisibility(INVISIBLE);
			brushModeBar.setVisibility(VISIBLE);
		} else {
			brushModeBar.setVisibility(INVISIBLE);
			markingMenuButton.setVisibility(VISIBLE);
		}
		
		if(topBar != null && !(isLayerEditorShown()) ) {
			setTopBarShown(show);
		}
	}
	
	/**
	 * Returns false when no overlay exists. Showing refreshes the overlay before making it
	 * visible, and hiding sets it GONE.
	 */
	public boolean setOverlayShown( boolean show )
	{
		if ( overlay != null )
		{
			if ( show )
			{
                overlay.refresh();
				overlay.setVisibility( VISIBLE );
			}
			else
			{
				overlay.setVisibility( GONE );
			}
			
			return true;
		}
		
		return false;
	}

    /**
     * Built once at the canvas size and inserted at index 1, directly after the canvas that
     * initialize adds first, so it draws over the canvas. Returns true whether or not an overlay
     * was created.
     */
    public boolean showOverlay(){
        if ( null == overlay )
        {
            overlay = new TransformOverlay( getContext() );
            overlay.layout( 0, 0, canvas.getCanvasWidth(), canvas.getCanvasHeight() );
            addView( overlay, 1 );
        }
        return true;
    }

    public boolean removeOverlay(){
        if(overlay != null) {
            removeView(overlay);
            overlay = null;
        }
        return true;
    }
	
	public ShapeBar getBrushModeBar()	{ return brushModeBar; }
	
	public LayerEditor getLayerEditor(){ return layerEditor; }
	public LayerEditor getLayerController(){ return layerEditor; }
	public BrushEditorView2 getBrushEditor(){ return brushEditor; }
	public CanvasView getCanvas(){ return canvas; }
	public TransformOverlay getOverlayView(){ return overlay;}
	public CanvasRenderView getRenderView(){ return canvas.getRenderView(); }
	// One tracker answers for the document's unsaved edits, its undo history and its observer.
	public ChangeTracker getChangeTracker(){ return changeTracker; }
	public ChangeTracker getDocument(){ return changeTracker; }
	public ChangeTracker getHistory(){ return changeTracker; }
	public ChangeTracker getHistoryObserver(){ return changeTracker; }
	
	public boolean isEditorShown(){ return (editorPanel != null && editorPanel.getVisibility() == VISIBLE); }
	public boolean isToolBarShown(){ return toolBar == null ? false : toolBar.isExpanded(); }
	public boolean isLayerEditorShown(){ return layerEditor == null ? false : layerEditor.isShowing(); }
	public boolean isBrushModePanelShown() { return brushModeBar == null ? false : brushModeBar.isBarShown(); }
	
	public boolean isBrushesPanelShown() {
		return brushesPanel != null && brushesPanel.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Showing closes the layer editor, collapses an expanded marking menu, adds the brushes bar
	 * (creating it if needed), reopens the side remembered in selectedPanel through its tool, and
	 * hides the top bar. Hiding removes and discards the bar. Both paths tell the canvas.
	 */
	public void setBrushesPanelShown(boolean show){
		if (show) {
			setLayerEditorShown(false);
			if(isToolBarShown()) {
				setAllPanelsShown(false);
			}
			if(brushesPanel == null) {
				brushesPanel = new TopBar(getContext());
			}
			addView(brushesPanel);

			if( selectedPanel == 0 ){
				ToolManager mgr = ToolManager.getInstance();
				// The tool's action runs with null args; the brushes and colours apply methods do
				// not read them.
				String name = mgr.getTool("ShowBrushes").getName();
				mgr.applyAction(name, null);

			}else if( selectedPanel == 1 ){
				ToolManager mgr = ToolManager.getInstance();
				String name = mgr.getTool("ShowColors").getName();
				mgr.applyAction(name, null);
			}



			setTopBarShown(false);

            canvas.onPanelShown();
		}
		else {
			if(brushesPanel != null) {
				removeView(brushesPanel);
				brushesPanel = null;
			}

            canvas.onPanelHidden();
		}
	}
	

	/**
	 * The bar height is taken in dp and converted to pixels; topBar must exist.
	 */
	public int getTopBarHeight(){
		return DisplayUtils.dpToPx(topBar.getBarHeight());
	}
	
	/**
	 * Showing disables the menu, closes the layer editor, hides the marking menu button and hides
	 * the editor panel. The toolbar is created when absent and is bound to the active tool only if
	 * that tool is a TransformTool. Hiding removes and discards the toolbar and restores the menu
	 * and the button.
	 */
	public void setTransformPanelShown(boolean show) {

		if(show) {
            SketchBook.getInstance().setMenuEnabled( false );
			setLayerEditorShown(false);

			markingMenuButton.setVisibility(INVISIBLE);

			if(transformPanel == null) {
				transformPanel = new TransformToolBar(getContext());
				
				ToolBase activeTool = ToolManager.getInstance().getActiveTool();
				if(activeTool instanceof TransformTool) {
					Log.d("Sketchbook", "Current Transform tool");
					transformPanel.setController((TransformTool)activeTool);
				}
			}
			addView(transformPanel);
			
			if(editorPanel != null) {
				editorPanel.setVisibility(INVISIBLE);
			}
		}
		else {
			removeView(transformPanel);
			transformPanel = null;

            SketchBook.getInstance().setMenuEnabled( true );

			markingMenuButton.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Uses the same TransformToolBar, bound to a TextTool, plus a text toolbar wired to the text
	 * object's listener; the font dialog opens on every show. Hiding discards both bars.
	 */
	public void setTextPanelShown(boolean show) {

		if(show) {
            SketchBook.getInstance().setMenuEnabled( false );
			setLayerEditorShown(false);

			markingMenuButton.setVisibility(INVISIBLE);
			
			if(transformPanel == null) {
				transformPanel = new TransformToolBar(getContext());
				ToolBase activeTool = ToolManager.getInstance().getActiveTool();
				if(activeTool instanceof TextTool) {
					transformPanel.setController((TextTool)activeTool);
				}
				else if (activeTool instanceof TransformTool) {
					
				}
			}
			if (textPanel == null) {
				textPanel = new TextToolbar(getContext());
				ToolBase activeTool = ToolManager.getInstance().getActiveTool();
				if(activeTool instanceof TextTool) {
					textPanel.setListener( ((TextTool)activeTool).getTextObject().getListener());
				}
			}
			addView(transformPanel);
			addView(textPanel);
			textPanel.openFontDialog();
			if(editorPanel != null) {
				editorPanel.setVisibility(INVISIBLE);
			}
		}
		else {
			removeView(transformPanel);
			transformPanel = null;
			removeView(textPanel);
			textPanel = null;
			// the text was placed or dropped: counted as an edit either way
			changeTracker.setModified(true);

            SketchBook.getInstance().setMenuEnabled( true );

			markingMenuButton.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		int width = right - left;
		int height = bottom - top;

        if(!layoutSuspended && layoutHelper != null) {
        	layoutHelper.layoutAll(width,height);
        }
	}
	
	/**
	 * The touch is consumed only when the marking menu was expanded; the menu is then collapsed
	 * and the top bar hidden. Any other touch falls through.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		if(!isInitialized()) {
			return result;
		}

		if(toolBar.isExpanded()) {
			setAllPanelsShown(false);
			result = true;
		}
		return result;
	}
	
	/**
	 * The canvas becomes the container's first child, at index 0, below the overlay that
	 * showOverlay inserts at index 1.
	 */
	private void initCanvas(){
        canvas = CanvasViewFactory.create( getContext() );
        canvas.setChangeListener( new CanvasListener( this ) );
		addView( canvas );
		// Laid out at once, so the native canvas exists before initialize goes on (a shared image waits for it).
		canvas.layout( 0, 0, getWidth(), getHeight() );
	}
	
	/**
	 * The current brush is set before the saved panel state is applied.
	 */
	private void initBrushEditor(){
		Log.d("Sketchbook", "Initialize Brush Editor");
		brushEditor = new BrushEditorView2(getContext());
		brushEditor.onBrushChanged(BrushManager.getInstance().getCurrentBrush());
		brushEditor.applyState(brushModel);
	}
	
	private void initLayerEditor(){
		layerEditor = new LayerEditor(getContext());
	}
	
	private void initColorEditor(){
		Log.d("Sketchbook", "Initialize Color Editor");
		colorEditor = ColorEditorView.getInstance(getContext());
	}
	
	private void initBrushModeBar(){
		brushModeBar = new ShapeBar( getContext() );
	}
	
	/**
	 * The button's clicks go to MarkingMenuClickListener; toolBar is the marking menu itself and
	 * is added after the button.
	 */
	private void initMarkingMenu(){
		markingMenuButton = new ImageButton(getContext());
		markingMenuButton.setImageResource(R.drawable.marking_menu_affordance50_jb);
		markingMenuButton.setBackgroundDrawable(null);
		markingMenuButton.setScaleType(ImageView.ScaleType.CENTER);
		markingMenuButton.setOnClickListener( new MarkingMenuClickListener( this ) );
		addView(markingMenuButton);
		
		toolBar = new MarkingMenu(getContext());
		addView(toolBar);
	}
	
	private void initToolBar(){
		topBar = new ToolBar(getContext());

		// Hidden before it is added, which also tells the canvas that a panel is hidden.
		setTopBarShown(false);
		
		addView(topBar);
	}

	/**
	 * The text colour dialog borrows the shared colour editor and turns its palette off; the
	 * editor panel takes it back with its palette.
	 */
	private void reclaimColorEditor(){
		colorEditor.setPaletteEnabled(true);
		ColorEditorView.attachTo(editorPanel, null);
	}

	/**
	 * The panel starts invisible; showBrushPanel, showColorPanel or setEditorShown make it
	 * visible.
	 */
	private void initEditorPanel(){
		editorPanel = new EditorPanel(getContext());
		editorPanel.setEditors(brushEditor, colorEditor);
		editorPanel.setVisibility(INVISIBLE);
		addView(editorPanel);
		
		sharedEditorPanel = editorPanel;
	}

    /**
     * Remembers the last shown editor panel
     * @param index The selected index : 0-brush panel, 1-color panel
     */
    private void setSelectedPanel(int index) {
        selectedPanel = index;
    }
}
