/*
 * Lists three choices (exit, save and exit, cancel) and maps a selected title back to its action
 * by comparing it with the same string resources used to build the list.
 */
package com.cyvatro.sketchbook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.colorpicker2.ListItem;
import com.cyvatro.sketchbook.document.SketchStorage;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

import java.util.ArrayList;

class ExitDialogView extends ItemListView {

    private ArrayList items;
    private Dialog   dialog;

    public ExitDialogView(Context appContext, Dialog dialog) {
        super(appContext);
        this.dialog = dialog;
    }

    /** Used to generate selectable items. */
    public void rebuildItems() {
        setBackgroundColor(Color.TRANSPARENT);
        // Each rebuild installs a fresh selection listener and builds a new item list.
        setSelectionListener(new ExitDialogListener(this));

        items = new ArrayList();
        items.add(new ListItem(this, StringUtils.getString(R.string.application_exit), Color.WHITE));
        items.add(new ListItem(this, StringUtils.getString(R.string.application_save_exit), Color.WHITE));
        items.add(new ListItem(this, StringUtils.getString(R.string.application_cancel), Color.WHITE));

        setItems(items);
    }

    public void handleSelection(String itemTitle) {
        // Matching is by exact text, so titles must equal the strings loaded in rebuildItems; a
        // title matching none of them does nothing.
        if (itemTitle.compareTo(StringUtils.getString(R.string.application_exit)) == 0) {
            exitApp();
        } else if (itemTitle.compareTo(StringUtils.getString(R.string.application_save_exit)) == 0) {
            saveAndExit();
        } else if (itemTitle.compareTo(StringUtils.getString(R.string.application_cancel)) == 0) {
            cancel();
        }
    }

    private void exitApp() {
        SketchBook sketchbook = SketchBook.getInstance();
        // Leaves saving and exiting to SketchBook.saveAndExit, then closes this dialog.
        sketchbook.saveAndExit();
        dialog.dismiss();
    }

    private void saveAndExit() {
        // Closes the dialog first, then saves the current sketch through SketchStorage.
        dialog.dismiss();
        SketchStorage sketchStorage = SketchStorage.getInstance();
        sketchStorage.saveSketch();
    }

    private void cancel() {
        dialog.dismiss();
    }

}
