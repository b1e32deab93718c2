/*
 * A single flag that many callers set; refresh is separate and redraws through CanvasManager, if
 * one exists.
 */
package com.cyvatro.sketchbook.universal.canvas;

import com.cyvatro.sketchbook.universal.document.CanvasManager;

/**
 * Tells whether the document has edits that are not saved: strokes, fills, text, transforms,
 * cleared layers and undo or redo mark it; saving, a new sketch or discarding clears it.
 */
public class ChangeTracker {
	private boolean modified = false;

	public boolean hasChanges() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * The same as setModified(false).
	 */
	public void clear() {
		modified = false;
	}

	/**
	 * Undo and redo change the document too.
	 */
	public void onHistoryChanged() {
		// Any history step counts as an edit, even when an undo returns the document to its saved
		// state.
		modified = true;
	}

	/**
	 * Redraws the canvas after the history was reset.
	 */
	public void refresh() {
		// Does nothing before the canvas has been created.
		if (CanvasManager.getInstance() != null) {
			CanvasManager.getInstance().updateView(true);
		}
	}
}
