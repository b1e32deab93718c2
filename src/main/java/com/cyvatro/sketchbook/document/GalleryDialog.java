/*
 * Untitled dialog holding the export choice list, which is filled before setContentView; the
 * no-title feature is requested before the content is set, as Android requires.
 */
package com.cyvatro.sketchbook.document;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class GalleryDialog extends Dialog {

    private ExportDialogView contentView = new ExportDialogView(getContext(), this);    

    public GalleryDialog(Context context) {
        super(context);
        
        contentView.rebuildItems();

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(contentView);
    }
}
