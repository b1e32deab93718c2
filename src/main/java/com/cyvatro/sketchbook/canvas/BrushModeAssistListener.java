/*
 * Closes the brush mode tool whenever its popup is dismissed. It calls update with null args, so
 * the bar and the tool's listeners stay in step with the popup.
 */
package com.cyvatro.sketchbook.canvas;

import com.cyvatro.sketchbook.colorpicker2.AnchoredPopup;
import com.cyvatro.sketchbook.colorpicker2.PopupCallback;

class BrushModeAssistListener implements PopupCallback{
	final BrushModeCommand brushModeCommand;
	
	BrushModeAssistListener(BrushModeCommand brushModeCommand) {
		this.brushModeCommand = brushModeCommand;
	}
	
	@Override
	public void onPopupDismissed(AnchoredPopup popup) {
		brushModeCommand.update(null);
	}
}
