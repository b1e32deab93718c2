/*
 * Selection listener passing each tapped label from the save choice list to
 * SaveDialogView.handleSelection for dispatch.
 */
package com.cyvatro.sketchbook.document;

import com.cyvatro.sketchbook.colorpicker2.SelectionListener;

class SaveDialogListener implements SelectionListener {

    final SaveDialogView view;

    SaveDialogListener(SaveDialogView view){
        this.view = view;
    }

    @Override
    public void onSelected(String label) {
        view.handleSelection(label);
    }
}
