/*
 * Button listener for the export-result alert: any click dismisses the alert held by the owning
 * export view.
 */
package com.cyvatro.sketchbook.document;

import android.content.DialogInterface;

class ExportDialogClickListener implements DialogInterface.OnClickListener {
    final ExportDialogView view;

    ExportDialogClickListener(ExportDialogView view){
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.exportDialog.dismiss();
    }
}
