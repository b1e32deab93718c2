/*
 * Builds three or four save choices and runs the one picked: save in place, save a copy, discard,
 * or cancel. Save and save-copy go through SketchStorage; discarding dismisses the dialog and then
 * opens the gallery without saving, while cancel only dismisses. rebuildItems reads the
 * saved-to-file state each time, so it must be called again if that state changes.
 */
package com.cyvatro.sketchbook.document;

import android.content.Context;
import android.graphics.Color;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.colorpicker2.ListItem;
import com.cyvatro.sketchbook.colorpicker2.SelectionListener;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

import java.util.ArrayList;

/**
 * Save choices shown inside SaveBeforeGalleryDialog. A tap is dispatched by comparing its label
 * with the localized labels.
 */
class SaveDialogView extends ItemListView {

    private final String saveLabel = StringUtils.getString(R.string.sketch_save);
    private final String saveCopyLabel = StringUtils.getString(R.string.sketch_save_copy);
    private final String dontSaveLabel = StringUtils.getString(R.string.sketch_dont_save);
    private final String cancelLabel = StringUtils.getString(R.string.sketch_cancel);
    private SaveBeforeGalleryDialog dialog;

    public SaveDialogView(Context context, SaveBeforeGalleryDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    private ArrayList menuItems;

    public void rebuildItems() {

        // background color is transparent
        setBackgroundColor(Color.TRANSPARENT);

        // selection listener
        SelectionListener listener = new SaveDialogListener(this);
        setSelectionListener(listener);

        // The list is replaced wholesale on every call, so items never accumulate.
        if (menuItems != null) {
            menuItems = null;
        }

        menuItems = new ArrayList();

        menuItems.add(new ListItem(this, saveLabel, -1));
        // The save-copy choice is listed only while the sketch is saved to a file.
        if (SketchBook.getInstance().isSavedToFile()) {
            menuItems.add(new ListItem(this, saveCopyLabel, -1));
        }
        menuItems.add(new ListItem(this, dontSaveLabel, -1));
        menuItems.add(new ListItem(this, cancelLabel, -1));

        setItems(menuItems);
    }

    public void handleSelection(String label) {

        // Labels are checked in list order and compared exactly; if two resources held the same
        // text, the earlier choice would win.
        if (label.compareTo(saveLabel) == 0) {
            saveSketch();
        } else if (label.compareTo(saveCopyLabel) == 0) {
            saveCopy();
        } else if (label.compareTo(dontSaveLabel) == 0) {
            // Dismissal happens before the gallery opens, and the sketch is left unsaved.
            dontSave();
            discardSketch();
        } else if (label.compareTo(cancelLabel) == 0) {
            cancel();
        }
    }

    private void cancel() {
        dialog.dismiss();
    }

    private void saveSketch() {
        SketchStorage.getInstance().saveSilently();
        dialog.dismiss();
    }

    private void saveCopy() {
        // SketchStorage handles both the copy and opening the gallery; this view only closes its
        // dialog afterwards.
        SketchStorage.getInstance().saveCopyAndOpenGallery();
        dialog.dismiss();
    }

    private void dontSave() {
        dialog.dismiss();
    }
    
    private void discardSketch() {
    	SketchBook.getInstance().openGallery();
    }
}
