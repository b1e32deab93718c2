/*
 * Couples the native layer transform with the transform bar: activate starts the native transform
 * and shows the bar, handleInput forwards one- or two-finger touches to the native side, and the
 * bar's buttons come back through ToolManager. Both end and deactivate run close, which hides the
 * bar and tells the tool groups; the mode field is the only state held here and is pushed to the
 * native side on every change.
 */
package com.cyvatro.sketchbook.universal.canvas.transform;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.commands.TouchTool;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.toolbar.ToolbarCallback;
import com.cyvatro.sketchbook.util.InputEvent;
import com.cyvatro.sketchbook.util.PointerAction;
import com.cyvatro.sketchbook.util.PointerEvent;

import java.util.LinkedList;

/**
 * Toolbar "Transform": lifts the current layer so that touches move, rotate or scale it, as the
 * transform bar selects. Commit (end) puts it down transformed, cancel (deactivate) restores it.
 * As the bar's controller, show is cancel, hide is commit, and the current height is the mode.
 */
public class TransformTool extends TouchTool implements ToolbarCallback {
	public static final String NAME = "CanvasTransformTool";

	/** 1 move, 2 rotate, 3 scale */
	private int mode = 1;

	public TransformTool() {
		super(NAME);
	}

	@Override
	public boolean activate(ToolArgs args) {
		super.activate(args);
		ToolInterface.invokeTransformLayer();
		// Reapplies the remembered mode, because the native transform starts fresh on each invoke.
		ToolInterface.setLayerXFormMode(mode);
		// The marking menu and top bar the tool was chosen from close, so the canvas takes the drag.
		SketchBook.getInstance().getCanvasView().setAllPanelsShown(false);
		SketchBook.getInstance().getCanvasView().setTransformPanelShown(true);
		// The toolbar button shows the tool as on.
		notifyGroups(true);
		return true;
	}

	@Override
	public boolean end() {
		super.end();
		ToolInterface.stopTransformLayer();
		// Only a commit marks the document modified; a cancel leaves the flag unchanged.
		SketchBook.getInstance().getCanvasView().getChangeTracker().setModified(true);
		close();
		return true;
	}

	@Override
	public boolean deactivate() {
		super.deactivate();
		// Restores the layer without touching the change tracker.
		ToolInterface.cancelTransformLayer();
		close();
		return true;
	}

	private void close() {
		SketchBook.getInstance().getCanvasView().setTransformPanelShown(false);
		notifyGroups(false);
	}

	private void notifyGroups(boolean state) {
		LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance().getGroups(NAME);
		if (groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				groups.get(i).notifyListeners(state);
			}
		}
	}

	/**
	 * One finger drags in the current mode; two fingers move, turn and scale at once.
	 */
	@Override
	public boolean handleInput(InputEvent event) {
		PointerEvent pe = (PointerEvent) event;
		// More than two pointers are left to other handlers.
		if (pe == null || pe.pointerCount > 2) {
			return false;
		}
		if (pe.pointerCount == 1) {
			if (pe.action == PointerAction.eDown) {
				// The pressure is fixed at 1.0, so a stylus moves the layer like a finger does.
				ToolInterface.beginTouch(pe.point.x, pe.point.y, 1.0f);
			} else if (pe.action == PointerAction.eMove) {
				ToolInterface.moveTouch(pe.point.x, pe.point.y, 1.0f);
			} else if (pe.action == PointerAction.eUp) {
				ToolInterface.endTouch(pe.point.x, pe.point.y, 1.0f);
			}
		} else {
			// CanvasView sends pointer count 2 only while two pointers are down, so index 1 is
			// present.
			float x = pe.points[0].x, y = pe.points[0].y, x2 = pe.points[1].x, y2 = pe.points[1].y;
			if (pe.action == PointerAction.eDown) {
				ToolInterface.touches2Begin(x, y, x2, y2, 1.0f);
			} else if (pe.action == PointerAction.eMove) {
				ToolInterface.touches2Moved(x, y, x2, y2, 1.0f);
			} else if (pe.action == PointerAction.eUp) {
				ToolInterface.touches2Ended(x, y, x2, y2, 1.0f);
			}
		}
		return true;
	}

	/** Cancel button. */
	@Override
	public void onCancel() {
		ToolManager.getInstance().applyAction(NAME, NAME, 2);
	}

	/** Commit button. */
	@Override
	public void onCommit() {
		ToolManager.getInstance().applyAction(NAME, NAME, 3);
	}

	@Override
	public int getMode() {
		return mode;
	}

	/** Move. */
	@Override
	public void onMoveSelected() {
		setMode(1);
	}

	/** Rotate. */
	@Override
	public void onRotateSelected() {
		setMode(2);
	}

	/** Scale. */
	@Override
	public void onScaleSelected() {
		setMode(3);
	}

	private void setMode(int mode) {
		// Sent to the native side at once, so a change while the layer is lifted takes effect on
		// the next drag.
		this.mode = mode;
		ToolInterface.setLayerXFormMode(mode);
	}
}
