/*
 * Registers a command named "BuyFullVersion" whose apply always returns false and whose createArgs
 * always returns null.
 */
package com.cyvatro.sketchbook;

import com.cyvatro.sketchbook.commands.CommandTool;
import com.cyvatro.sketchbook.commands.ToolArgs;

/**
 * The "buy full version" command. There is no store here: it makes no purchase and unlocks nothing.
 */
public class BuyFullVersionAction extends CommandTool {

	public BuyFullVersionAction() {
		super("BuyFullVersion");
	}

	@Override
	public boolean apply(ToolArgs args) {
		// Always false, whatever args are passed.
		return false;
	}

	@Override
	public ToolArgs createArgs(String command) {
		// No command text is parsed; every input gives null.
		return null;
	}
}
