/*
 * Forwards each item selection from the list to ExitDialogView.handleSelection, passing along the
 * selected item's title text.
 */
package com.cyvatro.sketchbook;

import com.cyvatro.sketchbook.colorpicker2.SelectionListener;

class ExitDialogListener implements SelectionListener {
    final ExitDialogView  view;

    ExitDialogListener(ExitDialogView exitdialogview) {
        view = exitdialogview;
    }

    @Override
    public void onSelected(String itemTitle) {
        view.handleSelection(itemTitle);
    }
}
