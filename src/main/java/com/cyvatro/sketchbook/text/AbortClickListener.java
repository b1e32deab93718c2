/*
 * Handles the answer to the abort-text dialog: the positive button cancels the text edit, hides
 * the text panel and returns to the canvas, and the negative button only closes the dialog.
 */
package com.cyvatro.sketchbook.text;

import android.content.DialogInterface;

import com.cyvatro.sketchbook.SketchBook;

class AbortClickListener implements DialogInterface.OnClickListener {
    final TextTool tool;
    
    AbortClickListener(final TextTool tool) {
        this.tool = tool;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int buttonId) {
        // Any other button id is ignored and leaves the dialog open.
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
            this.tool.deactivate();
            SketchBook.getInstance().getCanvasView().setTextPanelShown(false);
            this.tool.pushBackToCanvas();
            dialogInterface.dismiss();
        }
        else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
            dialogInterface.dismiss();
        }
    }
}
