/*
 * Turns single-pointer events into native brush strokes. activate and update select brush or
 * eraser natively, resend the line shape and the preset's brush settings, and refresh command
 * groups; end hides the overlay. handleInput saves the start point on a down and defers the native
 * beginTouch until a move passes the slop test (or pressure mode is on, or the pointer lifts). It
 * then streams moves and ends the stroke on release, locking the canvas around each event. With
 * offset drawing on, every point is shifted by a rotation-dependent offset and a preview view
 * follows the finger. The static drawing and brushSwitched flags are shared by all instances.
 */
package com.cyvatro.sketchbook.brush2;

import android.graphics.Point;
import android.view.View;

import com.cyvatro.debug.DebugLog;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutosaveRecovery;
import com.cyvatro.sketchbook.autosave.AutosaveSettings;
import com.cyvatro.sketchbook.canvas.EditorContainer;
import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.PanelTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.nativeinterface.BrushInterface;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.universal.canvas.interaction.CanvasInteraction;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.InputEvent;
import com.cyvatro.sketchbook.util.PointerEvent;
import com.cyvatro.sketchbook.util.PointerAction;

import java.util.LinkedList;

public class BrushTool  extends PanelTool {
	
	/**
	 * Static, so every BrushTool shares it; set when a stroke begins or moves and cleared by
	 * endStroke.
	 */
	public static boolean drawing = false;
	
	private boolean active = false;
	
	/**
	 * 0 means freehand; any other value is sent to native code and the overlay as a shape and
	 * shows the overlay.
	 */
	private int lineShape = 0;
	
	private BrushPreview previewView = null;
	
	/**
	 * Pixel shift added to every point sent natively when offset drawing is on; only computeOffset
	 * changes it, so a down event uses whatever the last layoutPreview left.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	
	private final int previewRadius = DisplayUtils.dpToPx(50);  
    private int touchSlop = DisplayUtils.dpToPx(8);

	// touch event
	private float startX;
	private float startY;
	/**
	 * Down position and pressure, kept so beginTouch can be sent later by beginStroke.
	 */
	private float startPressure;
	
	// performance tests
	private long totalTime = 0;
	/**
	 * Timing of handleInput calls, reset on each down so the stats cover one stroke.
	 */
	private long eventCount = 0;
	private long maxTime = 0;	
	
	/**
	 * Taken from SketchBook on each offset-drawing down; chooses the angle shift in computeOffset,
	 * and values outside 1 to 4 give a straight-up offset.
	 */
	private int orientation = 1;
	
	/**
	 * pendingStart: a down was seen but beginTouch not yet sent. moved: the current stroke passed
	 * the slop test, so later moves skip the test.
	 */
	private boolean pendingStart = false;
	private boolean moved = false;
	
	// brushes
	private String lastBrushId = BrushPresets.hardPencilPreset[1];
	/**
	 * True while an eraser swapped in by eraserMode is pending restore; lastBrushId holds the
	 * brush to go back to.
	 */
	public static boolean brushSwitched = false;
	
	/**
	 * Second entries of the eraser presets, compared with the current brush name.
	 */
	private String eraserId = BrushPresets.hardEraserPreset[1];
	private String softEraserId = BrushPresets.softEraserPreset[1];

	public BrushTool() {
		super("BrushTool");
	}	
	
	@Override
	public boolean activate(ToolArgs args) {
		super.activate(args);
		active = true;
		
		DebugLog.logDebug("Brush Tool Begin");
		
		// The cast expects a BrushPreset, as createArgs makes; any other ToolArgs throws
		// ClassCastException.
		BrushPreset preset = (BrushPreset)args;
		if (preset.isEraser()) {
			ToolInterface.selectEraser();			
		} else {
			ToolInterface.selectBrush();
		}		
		
		// Resends the stored shape so native code and the overlay match after the tool is
		// reselected.
		setLineShape(lineShape);
		
		preset.getBrush().applyChanges();
		
		updateCommands();
		
		return true;
	}

	@Override
	public boolean end() {
		super.end();
		
		SketchBook.getInstance().getCanvasView().removeOverlay();
		
		active = false;
		updateCommands();
		
		return true;
	}
	
	@Override
	public boolean update(ToolArgs args) {
		// Repeats activate's steps for a new preset but returns false instead of true.
		super.update(args);
		
		BrushPreset preset = (BrushPreset)args;
		if (preset.isEraser()) {
			ToolInterface.selectEraser();			
		} else {
			ToolInterface.selectBrush();
		}
		
		setLineShape(lineShape);

		preset.getBrush().applyChanges();
		
		updateCommands();
		
		return false;
	}
	
	/**
	 * Native shape is set first, then BrushManager and the overlay; 0 hides the overlay, any other
	 * value shows it with that shape.
	 */
	public void setLineShape(int shape) {
		// jni
		ToolInterface.setLineShape(shape);
		
		lineShape = shape;
		BrushManager.getInstance().setLineShape(lineShape);
				
		EditorContainer editor = SketchBook.getInstance().getCanvasView();
		if (lineShape != 0) {
			editor.showOverlay();
			editor.getOverlayView().setShape(lineShape);
		} else {
			editor.setOverlayShown(false);
		}
	}	
	
	@Override
	public boolean handleInput(InputEvent event) {
		boolean offsetDrawing = SketchBook.getInstance().isOffsetDrawingEnabled();
		// Swallows the event (returns true) without locking the canvas when multi-touch is active
		// during offset drawing, or input is suspended outside pressure mode; && binds before ||.
		if (CanvasInteraction.multiTouchMode && offsetDrawing || CanvasInteraction.inputSuspended && !CanvasInteraction.pressureMode)
			return true;
		
		PointerEvent pointerEvent = (PointerEvent)event;
		
		// Held for the whole event and released at the end.
		lockCanvas();
		
		long startTime = System.currentTimeMillis();
		
		// Only single-pointer events draw; other events still count in the timing stats.
		if (pointerEvent != null && pointerEvent.pointerCount == 1) {
			if (pointerEvent.action == PointerAction.eDown) {
			
				ToolManager mgr = ToolManager.getInstance();
				String brushId = BrushManager.getInstance().getCurrentBrush().getName();
				
				boolean isEraser = brushId.equals(eraserId) ||
						brushId.equals(softEraserId);	
				
				// Pressure setting is pushed only for a non-eraser brush outside eraser mode,
				// judged on the brush before any swap below.
				if (!CanvasInteraction.eraserMode && !isEraser) {
					BrushInterface.setPressureEnabled(CanvasInteraction.pressureMode);
				}	
				
				// Handle swapping of brushes
				
				if (CanvasInteraction.eraserMode) {
					// Swapping saves the current brush so it can be restored on a later down once
					// eraserMode is off.
					if (!isEraser) {
						lastBrushId = brushId;
						mgr.applyAction("BrushTool", eraserId);
						brushSwitched = true;
					}
				} else {
					// Restore happens on the first down after eraserMode turns off, and only if
					// the hard eraser is still the current brush.
					if (brushSwitched) {
						// A brush picked since the swap stays; only the swapped-in eraser goes back.
						if (brushId.equals(eraserId)) {
							mgr.applyAction("BrushTool", lastBrushId);
						}
						brushSwitched = false;
					}
				}	
				
				// reset perf test
				totalTime = 0;
				eventCount = 0;
				maxTime = 0;
				
				if (offsetDrawing) {
					EditorContainer editor = SketchBook.getInstance().getCanvasView();
					if (editor.getOverlayView() == null) {
						editor.showOverlay();
					}
					editor.setOverlayShown(true);
					
					orientation = SketchBook.getInstance().getOrientation();
					
					// The start point includes the offset, so the native stroke begins shifted
					// from the finger.
					startX = pointerEvent.position.x + offsetX;
					startY = pointerEvent.position.y + offsetY;
				} else {
					startX = pointerEvent.position.x;
					startY = pointerEvent.position.y;
				}
				
				moved = false;
				// beginTouch is deferred; beginStroke sends it later with these saved values.
				pendingStart = true;
				
				startPressure = pointerEvent.pressure;
				
				// The shape overlay anchors its start at the same, possibly offset, point the
				// stroke uses.
				if (lineShape != 0) {
					EditorContainer editor = SketchBook.getInstance().getCanvasView();
					editor.setOverlayShown(true);
					
					if (offsetDrawing) {
						Point pt = new Point();
						pt.set(pointerEvent.position.x + offsetX, pointerEvent.position.y + offsetY);
						editor.getOverlayView().setStartPoint(pt);
					} else {
						editor.getOverlayView().setStartPoint(pointerEvent.position);
					}
				}
			}		
			if (pointerEvent.action == PointerAction.eMove) {	
	
				// Distance from the saved start; with a touchSlop of 8 px, a move from (100,100)
				// to (105,105) is about 7.07 away and draws nothing yet.
				double dist = Math.sqrt((pointerEvent.position.x - startX) * (pointerEvent.position.x - startX) +
						(pointerEvent.position.y - startY) * (pointerEvent.position.y - startY));

				if (dist > touchSlop || CanvasInteraction.pressureMode || moved) {								
					// In navigation mode moves are ignored and moved stays false.
					if (!CanvasInteraction.navigationMode) {

						// Sends the deferred beginTouch once; later calls do nothing because
						// pendingStart is cleared.
						beginStroke();			
						
						moved = true;
						
						if (offsetDrawing) {
							if (previewView != null) {
								// layoutPreview also recomputes the offset that moveTouch below
								// uses.
								layoutPreview(pointerEvent.position.x, pointerEvent.position.y);
							}
							drawing = true;
							ToolInterface.moveTouch(pointerEvent.position.x + offsetX, pointerEvent.position.y + offsetY, pointerEvent.pressure);					
						} else {
							drawing = true;
							ToolInterface.moveTouch(pointerEvent.position.x, pointerEvent.position.y, pointerEvent.pressure);
						}	
						
						if (lineShape != 0) {
							EditorContainer editor = SketchBook.getInstance().getCanvasView();		
							
							if (offsetDrawing) {
								Point pt = new Point();
								pt.set(pointerEvent.position.x + offsetX, pointerEvent.position.y + offsetY);
								editor.getOverlayView().setEndPoint(pt);
							} else {
								editor.getOverlayView().setEndPoint(pointerEvent.position);
							}
						}						
					}				
				}
			}			
			if (pointerEvent.action == PointerAction.eUp) {
				// end stroke even when no moved happened
				if (CanvasInteraction.multiTouchMode) {
					if (moved) {
						endStroke(offsetDrawing, pointerEvent);
					}
				} else {
					if (!CanvasInteraction.navigationMode || moved) {
						endStroke(offsetDrawing, pointerEvent);
					}
				}

				// Cleared on every release, even when no stroke began.
				setCanvasBusy(false);
			}			
			if (pointerEvent.action == PointerAction.eSingleTap) {
				// A single tap while the brush-mode panel is shown asks the ShowEditors tool to go
				// back to the canvas.
				if (SketchBook.getInstance().getCanvasView().isBrushModePanelShown()) {
					CommandTool tool = (CommandTool)ToolManager.getInstance().getTool("ShowEditors");
					if (tool != null) {
						tool.apply(tool.createArgs("BackToCanvas"));
					}
				}
			}			
		}
		
		long timeDiff = System.currentTimeMillis() - startTime;
		eventCount++;
		totalTime += timeDiff;
		// performance test
		maxTime = (timeDiff > maxTime) ? timeDiff : maxTime;
		// eventCount is at least 1 here, so there is no division by zero; times of 4, 2 and 6 ms
		// give an average of 4.0 and a max of 6.
		float avgTime = (float)totalTime / eventCount;
		
		TimingPopup.getInstance().setStats(timeDiff, avgTime, maxTime);
		TimingPopup.getInstance().updateLayout();
		
		unlockCanvas();
		
		return true;
	}
	
	private void endStroke(boolean offsetDrawing, PointerEvent pointerEvent) {	
		// Sends beginTouch first if it is still pending, so endTouch always follows a begin.
		beginStroke();
		
		moved = false;
		
		if (offsetDrawing) {
			if (previewView != null) {
				previewView.setVisibility(View.INVISIBLE);
			}
			
			SketchBook.getInstance().getCanvasView().setOverlayShown(false);			
			ToolInterface.endTouch(pointerEvent.position.x + offsetX, pointerEvent.position.y + offsetY, pointerEvent.pressure);
			drawing = false;
		} else {
			ToolInterface.endTouch(pointerEvent.position.x, pointerEvent.position.y, pointerEvent.pressure);		
			drawing = false;
		}
		
		if (lineShape != 0) {
			SketchBook.getInstance().getCanvasView().setOverlayShown(false);
		}			
	}
		
	private void beginStroke() {
		// Runs once per down: lazily creates the preview view on the first offset-drawing stroke
		// and adds it to the editor, then reports the edit to autosave and schedules a save unless
		// recovery is running.
		if (pendingStart) {
			
			if (SketchBook.getInstance().isOffsetDrawingEnabled()) {
				if (previewView == null) {
					EditorContainer editor = SketchBook.getInstance().getCanvasView();
					previewView = new BrushPreview(this, editor.getContext());
					editor.addView(previewView);
				}				
				
				previewView.setVisibility(View.VISIBLE);			
			}
			
			drawing = true;
			ToolInterface.beginTouch(startX, startY, startPressure);
			pendingStart = false;
			
			setCanvasBusy(true);
			
			if (AutosaveSettings.getInstance().isEnabled()) {
				AutosaveManager.getInstance().notifyEdit();				
			}	
			
			if (!AutosaveRecovery.getInstance().isRecovering()) {
				AutosaveManager.getInstance().scheduleSave();
			}
		}
	}	
	
	/**
	 * Places the offset previewRadius pixels from the finger, turned by the display rotation plus
	 * a per-orientation shift, with int casts truncating. For orientation 1 at rotation 0, sin 0 =
	 * 0 and cos 0 = 1 give offsetX 0 and offsetY -previewRadius; at rotation 90, offsetX is
	 * -previewRadius and offsetY truncates to 0.
	 */
	private void computeOffset() {
		int angle = DisplayUtils.getRotationDegrees(SketchBook.getInstance());
		
		switch (orientation) {
		case 1:
			offsetX = (int)(previewRadius * Math.sin((angle + 0) * Math.PI / 180)) * -1;
			offsetY = (int)(previewRadius * Math.cos((angle + 0) * Math.PI / 180)) * -1;
			break;
		case 2:
			offsetX = (int)(previewRadius * Math.sin((angle - 180) * Math.PI / 180)) * -1;
			offsetY = (int)(previewRadius * Math.cos((angle - 180) * Math.PI / 180)) * -1;
			break;
		case 3:
			offsetX = (int)(previewRadius * Math.sin((angle + 90) * Math.PI / 180)) * -1;
			offsetY = (int)(previewRadius * Math.cos((angle + 90) * Math.PI / 180)) * -1;	
			break;
		case 4:
			offsetX = (int)(previewRadius * Math.sin((angle - 90) * Math.PI / 180)) * -1;
			offsetY = (int)(previewRadius * Math.cos((angle - 90) * Math.PI / 180)) * -1;	
			break;
		default:
			offsetX = 0;
			offsetY = previewRadius * -1;
			break;
		}
	}
	
	/**
	 * Square of side 2*previewRadius centred on the offset point; finger (200,300) with offset
	 * (0,-r) gives a box from (200-r,300-2r) to (200+r,300).
	 */
	private void layoutPreview(float x, float y) {	
		computeOffset();
		
		previewView.layout(
				(int)x + offsetX - previewRadius,
				(int)y + offsetY - previewRadius,
				(int)x + offsetX + previewRadius,
				(int)y + offsetY + previewRadius);		
	}
	
	@Override
	public boolean isActive() {
		return active;
	}
	
	@Override
	public ToolArgs createArgs(String actionName) {
		// The action name becomes the brush name, so eraser detection depends on it.
		return new BrushPreset(actionName);
	}
	
	/**
	 * Inactive: every BrushTool group is told false; active: only SelectBrushMode gets lineShape
	 * as flags and is told true.
	 */
	private void updateCommands() {
		ToolGroupRegistry mgr = ToolGroupRegistry.getInstance();			
		if (!active) {
			LinkedList<ToolGroup> groups = mgr.getGroups("BrushTool");
			
			for (int i = 0; i < groups.size(); ++i) {
				groups.get(i).notifyListeners(active);
			}
		} else {
			ToolGroup g = mgr.getGroup("SelectBrushMode");
			g.setFlags(lineShape);
			g.notifyListeners(active);
		}		
	}
	
	private void lockCanvas() {
		SketchBook.getInstance().getCanvasView().getCanvas().setLocked(true);
	}
	
	private void unlockCanvas() {
		SketchBook.getInstance().getCanvasView().getCanvas().setLocked(false);
	}
	
	/**
	 * Set true when a stroke begins and false on every release.
	 */
	private void setCanvasBusy(boolean busy) {
		SketchBook.getInstance().getCanvasView().getCanvas().setBusy(busy);
	}
}
