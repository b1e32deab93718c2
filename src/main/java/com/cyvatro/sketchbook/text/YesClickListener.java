/*
 * Button listener for the error dialog; its click does nothing, so the dialog simply closes.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {
	final TextTool tool;

	YesClickListener(TextTool tool) {
		this.tool = tool;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
