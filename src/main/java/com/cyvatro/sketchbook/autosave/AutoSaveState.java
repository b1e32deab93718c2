/*
 * Singleton whose onLayerSelected marks the autosave as dirty without scheduling a write; the
 * change goes out with the next scheduled or flushed save.
 */
package com.cyvatro.sketchbook.autosave;

/**
 * Told when another layer becomes the current one, which changes the autosave config.
 */
public class AutoSaveState {

	private static final AutoSaveState instance = new AutoSaveState();

	public static AutoSaveState getInstance() {
		return instance;
	}

	public void onLayerSelected() {
		AutosaveManager.getInstance().notifyEdit();
	}
}
