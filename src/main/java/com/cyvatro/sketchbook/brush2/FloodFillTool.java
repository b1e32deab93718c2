/*
 * Fills the canvas at a tapped point on a background executor while a non-cancelable progress
 * dialog is shown. A single-pointer release that was not part of a gesture goes to startFill,
 * which submits FloodFillTask; the task calls the native smoothFill and posts to FloodFillHandler,
 * which dismisses the dialog and clears fillRunning. apply and end switch the smoothing state and
 * pass it to every FloodFill tool group and to BrushManager.
 */
package com.cyvatro.sketchbook.brush2;

import android.app.Dialog;
import android.os.Handler;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.PanelTool;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.universal.canvas.interaction.CanvasInteraction;
import com.cyvatro.sketchbook.util.InputEvent;
import com.cyvatro.sketchbook.util.PointerAction;
import com.cyvatro.sketchbook.util.PointerEvent;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

import java.util.LinkedList;

public class FloodFillTool extends PanelTool {
	/**
	 * Point to fill
	 */
	int pointX;
	int pointY;
	Dialog progressDialog;
	long startTimeMillis;

	/**
	 * Built in the field initializer with the no-argument Handler constructor, so it binds to the
	 * looper of the thread that constructs the tool; that thread must have a looper, or
	 * construction throws.
	 */
	Handler handler = new FloodFillHandler(this);
	/**
	 * Static, so it is shared by every FloodFillTool; while it is true startFill ignores further
	 * taps.
	 */
	static boolean fillRunning = false;
	private boolean smoothing = false;
	private Runnable fillTask = null;

	public FloodFillTool() {
		super("FloodFill");
	}

	@Override
	public ToolArgs createArgs(String name) {
		return null;
	}

	@Override
	public boolean update(ToolArgs args) {
		return false;
	}

	@Override
	public boolean apply(ToolArgs args) {
		super.apply(args);
		// Smooth-fill mode starts in native code first. The listeners then see smoothing true, and
		// BrushManager keeps fill active until end() clears it.
		ToolInterface.invokeSmoothFill();
		smoothing = true;
		notifyListeners();
		BrushManager.getInstance().setFillActive(true);
		return true;
	}

	@Override
	public boolean end() {
		super.end();
		smoothing = false;
		notifyListeners();
		BrushManager.getInstance().setFillActive(false);
		return true;
	}

	@Override
	public boolean handleInput(InputEvent event) {
		// Input is taken when the canvas is not locked, or when the lock is overridden; a null
		// event is swallowed.
		if (!CanvasInteraction.inputLocked || CanvasInteraction.inputOverride) {
			PointerEvent pe = (PointerEvent) event;
			if (pe == null) {
				return true;
			}

			// Fill on a single-pointer release that was not part of a gesture
			if (pe.action == PointerAction.eUp) {
				if (!CanvasInteraction.gestureActive
				        && !CanvasInteraction.gestureCompleted
				        && pe.pointerCount == 1) {
					startFill(pe.position.x, pe.position.y);
				}
			}
		}
		return true;
	}

	public boolean isFillRunning() {
		return fillRunning;
	}

	private void notifyListeners() {
		LinkedList<ToolGroup> groupList = ToolGroupRegistry.getInstance().getGroups("FloodFill");
		for (int i = 0; i < groupList.size(); i++) {
			ToolGroup g = groupList.get(i);
			g.notifyListeners(smoothing);
		}
	}

	/**
	 * The dialog and task are made once and reused; each fill only overwrites pointX, pointY and
	 * the start time before the same task is submitted again.
	 */
	private void startFill(int x, int y) {
		if (!fillRunning) {
			// Create progress dialog
			if (progressDialog == null) {
				String title = StringUtils.getString(R.string.command_floodfill_dialogtitle);
				progressDialog = SketchBook.getInstance().getCanvasView().showProgressDialog(title);
				progressDialog.setCancelable(false);
			}

			// Create the task
			if (fillTask == null) {
				fillTask = new FloodFillTask(this);
			}

			//launch the task
			pointX = x;
			pointY = y;
			startTimeMillis = System.currentTimeMillis();
			fillRunning = true;
			progressDialog.show();
			SketchBook.getInstance().getExecutor().submit(fillTask);
		}
	}
}
