/*
 * Owns the touch path from MotionEvent to the active tool: beginTouch, gesture and endTouch update
 * the static CanvasInteraction flags that tools read, and dispatch wraps each event as a
 * PointerEvent for ToolManager. Two-finger navigation goes straight to ToolInterface and redraws
 * after each step. The view itself is the Runnable for the long-press timer, posted on each down
 * and removed on movement, a second finger, a lift or deselectMode. The canvas is created once,
 * from the first non-zero size.
 */
package com.cyvatro.sketchbook.universal.canvas;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.canvas.EditorContainer;
import com.cyvatro.sketchbook.colorpicker.ColorPickerArgs;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.commands.TouchTool;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.universal.canvas.interaction.CanvasInteraction;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.PointerAction;
import com.cyvatro.sketchbook.util.PointerEvent;

/**
 * The drawing surface. On its first size it creates the CanvasManager and the native canvas; it
 * shows the display bitmap through its CanvasRenderView, and turns touches into PointerEvents for
 * the active tool. Two fingers pan and zoom the view unless the active touch tool (text,
 * transform) takes them; so does one finger in pen-only mode. A long press picks a colour when the
 * "hold picker" setting is on.
 */
public class CanvasView extends ViewGroup implements Runnable {
	/**
	 * The only child; it fills this view and shows the display bitmap.
	 */
	private final CanvasRenderView renderView;
	private CanvasChangeListener changeListener = null;
	/**
	 * Set by onPanelShown and cleared by onPanelHidden; a tap is forwarded as eSingleTap only
	 * while it is true.
	 */
	private boolean panelShown = false;
	private boolean holdPicker = false;
	/**
	 * The previous value, so that setBusy acts only on a change.
	 */
	private boolean busy = false;
	/** The touch has not moved past the slop, so its lift is a tap. */
	private boolean tap = false;
	/** A one-finger pan in pen-only mode. */
	private boolean panning = false;
	/**
	 * Where the touch went down, used for the slop test and as the pick point of a long press.
	 */
	private float downX;
	private float downY;
	private final int touchSlop;

	public CanvasView(Context context) {
		super(context);
		// The platform's scaled slop, in pixels for this screen.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		renderView = new CanvasRenderView(context);
		addView(renderView);
		setFocusable(true);
	}

	public CanvasRenderView getRenderView() {
		return renderView;
	}

	public void setChangeListener(CanvasChangeListener listener) {
		changeListener = listener;
	}

	/**
	 * The canvas area is the whole view, so its size is the view's size.
	 */
	public int getCanvasWidth() {
		return getWidth();
	}

	public int getCanvasHeight() {
		return getHeight();
	}

	public void onPanelShown() {
		panelShown = true;
	}

	public void onPanelHidden() {
		panelShown = false;
	}

	/**
	 * Shows the native canvas again after a sketch was loaded or a new one started.
	 */
	public void refreshContent() {
		// Ends any pan first, so a pan running across a load does not carry over onto the new
		// content.
		deselectMode();
		renderView.refresh();
		if (changeListener != null) {
			changeListener.onCanvasChanged();
		}
	}

	/**
	 * A tool locks the canvas while it changes it; unlocking shows the result, as a surface's
	 * unlock-and-post does. Locking never holds back input or redraws.
	 */
	public void setLocked(boolean locked) {
		if (!locked) {
			// Locking does nothing; only the unlock redraws.
			renderView.refresh();
		}
	}

	/**
	 * True from the start of a stroke to the lift of the finger. A stroke is an edit; its end
	 * tells the change listener.
	 */
	public void setBusy(boolean busy) {
		// The parent must be an EditorContainer; a second setBusy(true) during the same stroke
		// does not mark the document again.
		if (busy && !this.busy) {
			((EditorContainer) getParent()).getChangeTracker().setModified(true);
		} else if (!busy && this.busy && changeListener != null) {
			// The listener fires once per stroke, on the change from busy to idle.
			changeListener.onCanvasChanged();
		}
		this.busy = busy;
	}

	/**
	 * Pref "8" ("hold picker"): a long press of a still finger picks the colour under it.
	 */
	public void setHoldPicker(boolean holdPicker) {
		this.holdPicker = holdPicker;
	}

	/**
	 * Leaves any pan or zoom that is running.
	 */
	public void deselectMode() {
		// Cancels a pending long press as well, so leaving a mode never picks a colour.
		removeCallbacks(this);
		if (panning) {
			ToolInterface.stopPanZoomCanvas();
			panning = false;
		}
		CanvasInteraction.navigationMode = false;
		CanvasInteraction.gestureActive = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		renderView.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first non-zero size creates the canvas; later size changes, such as a rotation,
		// reuse the existing one.
		if (CanvasManager.getInstance() == null && w > 0 && h > 0) {
			new CanvasManager().createCanvas(w, h);
			// All switches turn on together, after the native canvas exists.
			CanvasState.dirty = true;
			CanvasState.enabled = true;
			CanvasState.autoRefresh = true;
			CanvasState.active = true;
			CanvasState.syncEnabled = true;
		}
	}

	/**
	 * The long press of a still finger: picks the colour under it.
	 */
	@Override
	public void run() {
		// All three must hold when the timer fires: the finger stayed within the slop, the setting
		// is on, and no second finger came down.
		if (tap && holdPicker && !CanvasInteraction.multiTouchMode) {
			// Cleared so that the later lift is not treated as a tap as well.
			tap = false;
			ColorPickerArgs args = new ColorPickerArgs(new Point((int) downX, (int) downY));
			args.setName("ColorPicker");
			ToolManager.getInstance().applyAction("ColorPicker", "ColorPicker", 4, args);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Before the canvas exists there is nothing to draw on; while the marking menu is expanded
		// the touch goes to the container, which collapses it.
		if (!CanvasState.enabled || ((EditorContainer) getParent()).isToolBarShown()) {
			// Returning false to the down event also means the rest of this gesture never reaches
			// this view.
			return false;
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			beginTouch(e);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a gesture; a third changes nothing.
			if (e.getPointerCount() == 2) {
				beginGesture(e);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (CanvasInteraction.gestureActive) {
				gesture(PointerAction.eMove, e);
			} else if (!CanvasInteraction.multiTouchMode) {
				// For example, with a slop of 24 a move of 18 by 18 pixels gives about 25.5, so
				// the touch is no longer a tap and the long press is cancelled.
				if (tap && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
					tap = false;
					removeCallbacks(this);
				}
				if (panning) {
					ToolInterface.moveTouch(e.getX(), e.getY(), e.getPressure());
				}
				// The tool still sees the move during a pen-only pan; the CanvasInteraction flags
				// tell it not to draw.
				dispatch(PointerAction.eMove, e, 1);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// getPointerCount still includes the lifting finger, so 2 means the gesture falls back
			// to one finger.
			if (CanvasInteraction.gestureActive && e.getPointerCount() == 2) {
				gesture(PointerAction.eUp, e);
				CanvasInteraction.gestureActive = false;
				CanvasInteraction.gestureCompleted = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Stops a pending long press from firing after the lift.
			removeCallbacks(this);
			if (panning) {
				ToolInterface.endTouch(e.getX(), e.getY(), e.getPressure());
				deselectMode();
				// a pan is a gesture: its lift does not fill
				CanvasInteraction.gestureCompleted = true;
			}
			// The tool gets eUp even after a pan or gesture; gestureCompleted is still set here,
			// since endTouch clears it only afterwards.
			dispatch(PointerAction.eUp, e, 1);
			if (tap && panelShown) {
				dispatch(PointerAction.eSingleTap, e, 1);
			}
			// Must come after the dispatches above, so the tool sees this touch's flags while
			// handling its lift.
			endTouch();
			break;
		}
		return true;
	}

	private void beginTouch(MotionEvent e) {
		int toolType = e.getToolType(0);
		// The stylus eraser end counts as a stylus, with pressure.
		CanvasInteraction.pressureMode = toolType == MotionEvent.TOOL_TYPE_STYLUS
				|| toolType == MotionEvent.TOOL_TYPE_ERASER;
		CanvasInteraction.eraserMode = toolType == MotionEvent.TOOL_TYPE_ERASER;
		CanvasInteraction.inputOverride = CanvasInteraction.pressureMode;
		// pen-only mode: a finger neither draws nor fills
		CanvasInteraction.inputSuspended = CanvasInteraction.enabled && !CanvasInteraction.pressureMode;
		// A finger is kept from filling exactly when it is kept from drawing.
		CanvasInteraction.inputLocked = CanvasInteraction.inputSuspended;
		downX = e.getX();
		downY = e.getY();
		tap = true;
		// Posted on every down; run decides whether it still applies when it fires.
		postDelayed(this, ViewConfiguration.getLongPressTimeout());
		// A touch tool such as transform gets the finger even in pen-only mode.
		if (CanvasInteraction.inputSuspended && !touchToolActive()) {
			// pen-only mode: the finger pans the view
			panning = true;
			CanvasInteraction.navigationMode = true;
			ToolInterface.invokePanZoomCanvas();
			ToolInterface.beginTouch(downX, downY, e.getPressure());
		}
		dispatch(PointerAction.eDown, e, 1);
	}

	/**
	 * A second finger: a touch tool (text, transform) moves its object, any other tool leaves the
	 * view to pan and zoom.
	 */
	private void beginGesture(MotionEvent e) {
		tap = false;
		removeCallbacks(this);
		CanvasInteraction.multiTouchMode = true;
		CanvasInteraction.interacting = true;
		CanvasInteraction.gestureActive = true;
		// Decided once per gesture from the tool active when the second finger lands.
		CanvasInteraction.navigationMode = !touchToolActive();
		gesture(PointerAction.eDown, e);
	}

	private boolean touchToolActive() {
		return ToolManager.getInstance().getActiveTool() instanceof TouchTool;
	}

	private void gesture(PointerAction action, MotionEvent e) {
		if (!CanvasInteraction.navigationMode) {
			// The tool receives both pointers.
			dispatch(action, e, 2);
			return;
		}
		float x = e.getX(0), y = e.getY(0), x2 = e.getX(1), y2 = e.getY(1);
		if (action == PointerAction.eDown) {
			ToolInterface.touches2Begin(x, y, x2, y2, 1.0f);
		} else if (action == PointerAction.eMove) {
			ToolInterface.touches2Moved(x, y, x2, y2, 1.0f);
		} else {
			ToolInterface.touches2Ended(x, y, x2, y2, 1.0f);
		}
		// Each navigation step redraws, because the native side has moved the view.
		renderView.refresh();
	}

	private void endTouch() {
		CanvasInteraction.multiTouchMode = false;
		CanvasInteraction.interacting = false;
		CanvasInteraction.navigationMode = false;
		CanvasInteraction.gestureActive = false;
		// Clears everything for the next touch, whichever path ended this one.
		CanvasInteraction.gestureCompleted = false;
		tap = false;
	}

	/**
	 * Hands one event to the active tool, in view coordinates; the first pointer is id 1.
	 */
	private void dispatch(PointerAction action, MotionEvent e, int count) {
		PointerEvent pe = new PointerEvent();
		pe.action = action;
		pe.pointerCount = count;
		pe.pointerId = e.getPointerId(0) + 1;
		pe.point = new PointF(e.getX(0), e.getY(0));
		// Truncated towards zero, so 12.7 becomes 12.
		pe.position = new Point((int) pe.point.x, (int) pe.point.y);
		pe.pressure = e.getPressure(0);
		// A count of 2 reads pointer index 1, so callers pass 2 only while a second finger is
		// down.
		pe.points = new PointF[count];
		for (int i = 0; i < count; i++) {
			pe.points[i] = new PointF(e.getX(i), e.getY(i));
		}
		ToolManager.getInstance().dispatchInput(pe);
	}
}
