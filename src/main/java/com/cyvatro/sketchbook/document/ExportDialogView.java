/*
 * List of export choices shown inside a dialog: rebuildItems fills eight labelled entries, and a
 * tap returns through ExportDialogListener as label text, which handleSelection compares with the
 * localized labels to pick an action. Email choices ask SketchStorage to share the current sketch
 * as PNG, JPEG or PSD; local choices export it to a file and then show the file's path in a
 * reusable alert. The sharing choice exports a PNG and starts an access-token request. Every
 * choice dismisses the hosting dialog, and the email and export choices also report usage events.
 */
package com.cyvatro.sketchbook.document;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.cyvatro.immio.ImmioManager;
import com.cyvatro.immio.ImmioPrefs;
import com.cyvatro.sketchbook.ResourceIcons;
import com.cyvatro.sketchbook.SketchGallery;
import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.colorpicker2.ListItem;
import com.cyvatro.sketchbook.colorpicker2.SelectionListener;
import com.cyvatro.sketchbook.util.StringUtils;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

import java.io.File;
import java.util.ArrayList;

class ExportDialogView extends ItemListView {

    /**
     * Labels are read once per view from string resources; handleSelection relies on them being
     * distinct, since the first equal label wins.
     */
    private final String emailPngLabel = StringUtils.getString(R.string.gallery_email_png);
    private final String emailJpegLabel = StringUtils.getString(R.string.gallery_email_jpeg);
    private final String emailPsdLabel = StringUtils.getString(R.string.gallery_email_psd);
    private final String exportPngLabel = StringUtils.getString(R.string.gallery_export_png);
    private final String exportJpegLabel = StringUtils.getString(R.string.gallery_export_jpeg);
    private final String exportPsdLabel = StringUtils.getString(R.string.gallery_export_psd);
    private final String cancelLabel = StringUtils.getString(R.string.gallery_cancel);
    private final String immioLabel = StringUtils.getString(R.string.share_to_immio);
    /**
     * One listener instance serves the export-result alert's positive button.
     */
    private DialogInterface.OnClickListener clickListener = new ExportDialogClickListener(this);

    /**
     * Package-visible so ExportDialogClickListener can dismiss it; created on first use and reused
     * for later exports.
     */
    AlertDialog exportDialog;
    /**
     * The hosting dialog, closed by every choice.
     */
    private Dialog dialog;

    public ExportDialogView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    private ArrayList menuItems;

    public void rebuildItems() {

        // background color is transparent
        setBackgroundColor(Color.TRANSPARENT);

        // selection listener
        SelectionListener listener = new ExportDialogListener(this);
        // Each rebuild installs a fresh listener in place of any earlier one.
        setSelectionListener(listener);

        // Rebuilt on every call with eight fixed entries, cancel last.
        menuItems = new ArrayList();

        menuItems.add(new ListItem(this, emailPngLabel, -1));
        menuItems.add(new ListItem(this, emailJpegLabel, -1));
        menuItems.add(new ListItem(this, emailPsdLabel, -1));
        menuItems.add(new ListItem(this, exportPngLabel, -1));
        menuItems.add(new ListItem(this, exportJpegLabel, -1));
        menuItems.add(new ListItem(this, exportPsdLabel, -1));
        menuItems.add(new ListItem(this, immioLabel, -1));
        menuItems.add(new ListItem(this, cancelLabel, -1));

        setItems(menuItems);
    }

    public void handleSelection(String label) {

        // Exact string comparison; a label matching none of the entries does nothing.
        if (label.compareTo(emailPngLabel) == 0) {
            emailPng();
        } else if (label.compareTo(emailJpegLabel) == 0) {
            emailJpeg();
        } else if (label.compareTo(emailPsdLabel) == 0) {
            emailPsd();
        } else if (label.compareTo(exportPngLabel) == 0) {
            exportPngLocal();
        } else if (label.compareTo(exportJpegLabel) == 0) {
            exportJpegLocal();
        } else if (label.compareTo(exportPsdLabel) == 0) {
            exportPsdLocal();
        } else if (label.compareTo(immioLabel) == 0) {
            shareToImmio();
        } else if (label.compareTo(cancelLabel) == 0) {
            cancel();
        }
    }

    private void emailPng() {
        // SketchStorage takes the format in upper case, while the usage event gets it in lower
        // case with App as the destination.
        SketchStorage.getInstance().shareSketch("PNG");
        dialog.dismiss();
        UsageTracker.trackEmailPng();
        UsageTracker.trackExport("png", "App");
    }

    private void emailJpeg() {
        SketchStorage.getInstance().shareSketch("JPEG");
        dialog.dismiss();
        UsageTracker.trackEmailJpeg();
        UsageTracker.trackExport("jpeg", "App");
    }

    private void emailPsd() {
        SketchStorage.getInstance().shareSketch("PSD");
        dialog.dismiss();
        UsageTracker.trackEmailPsd();
        UsageTracker.trackExport("psd", "App");
    }

    private void exportPngLocal() {
        // The export runs on the current sketch file, and the returned File supplies the path
        // shown to the user.
        File out = SketchStorage.getInstance().exportSketch(
                SketchStorage.getInstance().getSketchFile(), "PNG");
        dialog.dismiss();
        UsageTracker.trackExportPng();
        UsageTracker.trackExport("png", "Local");
        // The path appears in a separate alert after the choice dialog has closed.
        showExportedMessage(out.getAbsolutePath());
    }

    private void exportJpegLocal() {
        File out = SketchStorage.getInstance().exportSketch(
                SketchStorage.getInstance().getSketchFile(), "JPEG");
        dialog.dismiss();
        UsageTracker.trackExportJpeg();
        UsageTracker.trackExport("jpeg", "Local");
        showExportedMessage(out.getAbsolutePath());
    }

    private void exportPsdLocal() {
        File out = SketchStorage.getInstance().exportSketch(
                SketchStorage.getInstance().getSketchFile(), "PSD");
        dialog.dismiss();
        UsageTracker.trackExportPsd();
        UsageTracker.trackExport("psd", "Local");
        showExportedMessage(out.getAbsolutePath());
    }

    /**
     * Uploads the sketch as PNG, a type the service takes; the toolbar's listener reports it.
     */
    private void shareToImmio() {
        File png = SketchStorage.getInstance().exportSketch(
                SketchStorage.getInstance().getSketchFile(), "PNG");
        dialog.dismiss();
        ImmioPrefs.setPrefsName("com.cyvatro.sketchbook.SketchBook");
        SketchGallery gallery = SketchGallery.getInstance();
        // The gallery, the toolbar's upload listener and the exported PNG go to the manager before
        // the access-token request starts.
        new ImmioManager(gallery, gallery.getPanel().getToolbar().uploadListener, png).requestAccessToken();
    }

    private void cancel() {
        dialog.dismiss();
    }

    private void showExportedMessage(String filename) {
        SketchGallery ctx = SketchGallery.getInstance();
        AlertDialog.Builder exportDialogBuilder = new AlertDialog.Builder(ctx);
        // Built once with its yes button, icon and title; later exports reuse it and only replace
        // the message.
        if (exportDialog == null) {
            exportDialog = exportDialogBuilder.create();
            exportDialog.setButton(AlertDialog.BUTTON_POSITIVE, 
                    ctx.getString(R.string.dialog_btn_yes), clickListener);
            exportDialog.setIcon(ResourceIcons.getIconResource());
            exportDialog.setTitle(R.string.dialog_title_fileexport);
        }
        exportDialog.setMessage(filename);
        exportDialog.show();
    }
}
