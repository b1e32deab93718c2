package com.cyvatro.sketchbook.util;

/**
 * Input handed to the tools by ToolManager.dispatchInput.
 */
public class InputEvent {
}
