/*
 * Holds opacity, blend mode and a file for one layer, together with the recovery session it was
 * created for.
 */
package com.cyvatro.sketchbook.autosave;

import java.io.File;

/**
 * One layer's entry in the autosave config.
 */
class LayerInfo {
	final AutosaveRecovery session;
	float opacity;
	int blendMode;
	File file;

	LayerInfo(AutosaveRecovery session) {
		this.session = session;
	}
}
