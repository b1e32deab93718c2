/*
 * A placeholder action that does nothing when constructed.
 */
package com.cyvatro.sketchbook.universal.canvas.actions;

/**
 * Created once by CommandRegistry with the other canvas actions. Every canvas tool name the app
 * applies is registered by those, so this one registers nothing.
 */
public class CanvasAction {
	public CanvasAction() {
	}
}
