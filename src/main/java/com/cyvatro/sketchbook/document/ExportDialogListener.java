/*
 * Selection listener that hands each chosen list label to the export view's handleSelection for
 * dispatch.
 */
package com.cyvatro.sketchbook.document;

import com.cyvatro.sketchbook.colorpicker2.SelectionListener;

class ExportDialogListener implements SelectionListener {

    final ExportDialogView view;

    ExportDialogListener(ExportDialogView view){
        this.view = view;
    }

    @Override
    public void onSelected(String label) {
        view.handleSelection(label);
    }
}
