/*
 * Singleton that keeps opacity and blend mode per layer index and forwards layer events to
 * AutosaveManager. Attribute, selection and stack changes mark the document dirty and schedule a
 * delayed save, while beginUpdate only marks it dirty. The map is read by AutosaveManager.save
 * under LOCK and emptied by clear when the manager resets.
 */
package com.cyvatro.sketchbook.autosave;

import java.util.HashMap;
import java.util.Map;

/**
 * Notes layer changes for autosave. LOCK is held by layer changes and by the background write, so
 * a layer never changes while it is being written.
 */
public class AutoSaveRecorder {

	public static final Object LOCK = new Object();

	private static final AutoSaveRecorder instance = new AutoSaveRecorder();

	/** Opacity and blend mode by layer index, written into the autosave config. */
	final Map<Integer, LayerInfo> layerInfos = new HashMap<Integer, LayerInfo>();

	public static AutoSaveRecorder getInstance() {
		return instance;
	}

	public static void beginUpdate() {
		AutosaveManager.getInstance().notifyEdit();
	}

	public void recordLayerAttributes(int layerIndex, float opacity, int blendMode) {
		synchronized (LOCK) {
			LayerInfo info = new LayerInfo(AutosaveRecovery.getInstance());
			info.opacity = opacity;
			info.blendMode = blendMode;
			// A later call for the same index replaces the earlier entry.
			layerInfos.put(layerIndex, info);
		}
		// Called after LOCK is released, so the save is scheduled without holding LOCK.
		AutosaveManager.getInstance().onDocumentChanged();
	}

	/** The current layer is written with the next save. */
	public void recordLayerSelection(int previousLayerIndex) {
		AutosaveManager.getInstance().onDocumentChanged();
	}

	/** The layer stack is about to change. */
	public void prepareLayerChange() {
		AutosaveManager.getInstance().onDocumentChanged();
	}

	void clear() {
		synchronized (LOCK) {
			layerInfos.clear();
		}
	}
}
