/*
 * Builds the add-layer menu as a list of five text items and runs the chosen action. A selection
 * comes back as the item's label through AddLayerMenuListener into onItemSelected, which matches
 * it against the same resource strings used to build the list. Each action except cancel first
 * checks that the current layer is not locked. Each of the five actions dismisses the owning
 * dialog, so the menu closes even when a locked layer blocks the action. The photo and camera
 * imports start another activity with request codes 2 and 1.
 */
package com.cyvatro.sketchbook.layereditor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.ResourceIcons;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.colorpicker2.ItemListView;
import com.cyvatro.sketchbook.colorpicker2.ListItem;
import com.cyvatro.sketchbook.util.ResourceStrings;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

import java.util.ArrayList;

class AddLayerMenu extends ItemListView
{
    private ArrayList menuItems;
    /**
     * Dialog that hosts this menu; each menu action dismisses it.
     */
    private Dialog dialog;

    public AddLayerMenu(Context context, Dialog dialog)
    {
        super(context);
        this.dialog = dialog;
    }

    /**
     * The listener and item list are recreated on each call, and the items appear in the order
     * they are added here; a background of 0 leaves the view fully transparent.
     */
    public void rebuildItems()
    {
        setBackgroundColor(0);
        setSelectionListener(new AddLayerMenuListener(this));
        menuItems = new ArrayList();
        menuItems.add(new ListItem(this, ResourceStrings.getString(R.string.layer_add_layer), -1));
        menuItems.add(new ListItem(this, ResourceStrings.getString(R.string.layer_duplicate_layer), -1));
        menuItems.add(new ListItem(this, ResourceStrings.getString(R.string.layer_import_photo), -1));
        menuItems.add(new ListItem(this, ResourceStrings.getString(R.string.layer_import_camera), -1));
        menuItems.add(new ListItem(this, ResourceStrings.getString(R.string.layer_cancel), -1));
        setItems(menuItems);
    }

    /**
     * Matching is by label text, so if two resource strings ever held the same text the earlier
     * branch would win; a label matching none of them does nothing and leaves the dialog open.
     */
    public void onItemSelected(String s)
    {
        if (s.compareTo(ResourceStrings.getString(R.string.layer_add_layer)) == 0)
        {
            addLayer();
        } else
        if (s.compareTo(ResourceStrings.getString(R.string.layer_duplicate_layer)) == 0)
        {
            duplicateLayer();
        } else
        if (s.compareTo(ResourceStrings.getString(R.string.layer_import_photo)) == 0)
        {
            importPhoto();
        } else
        if (s.compareTo(ResourceStrings.getString(R.string.layer_import_camera)) == 0)
        {
            importCamera();
        } else
        if (s.compareTo(ResourceStrings.getString(R.string.layer_cancel)) == 0)
        {
            cancel();
        }
    }

    private void addLayer()
    {
        // When the layer is locked nothing is added, but the dialog still closes.
        if (!isLayerLocked())
            SketchBook.getInstance().getCanvasView().getLayerController().addLayer(null, 0, 0);
        dialog.dismiss();
    }

    private void duplicateLayer()
    {
        if (!isLayerLocked())
            SketchBook.getInstance().getCanvasView().getLayerController().duplicateLayer();
        dialog.dismiss();
    }

    private void importPhoto()
    {
        // Usage is tracked only when the import actually goes ahead.
        if (!isLayerLocked())
        {
            UsageTracker.trackImportPhoto();
            pickImageFromGallery();
        }
        dialog.dismiss();
    }

    private void importCamera()
    {
        if (!isLayerLocked())
        {
            UsageTracker.trackImportCamera();
            captureFromCamera();
        }
        dialog.dismiss();
    }

    private void cancel()
    {
        dialog.dismiss();
    }

    private void captureFromCamera()
    {
        SketchBook sketchbook = SketchBook.getInstance();
        PackageManager packagemanager = sketchbook.getPackageManager();
        // Either a back or a front camera is enough; only a device with neither gets the warning
        // dialog.
        if (!packagemanager.hasSystemFeature("android.hardware.camera") && !packagemanager.hasSystemFeature("android.hardware.camera.front"))
        {
            android.app.AlertDialog alertdialog = (new android.app.AlertDialog.Builder(getContext())).create();
            alertdialog.setIcon(ResourceIcons.getIconResource());
            alertdialog.setTitle(ResourceStrings.getString(R.string.no_camera_warning));
            // A null message means the button just closes the dialog.
            alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.dialog_cancel), (android.os.Message)null);
            alertdialog.show();
        } else
        {
            try
            {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore extra that names where the camera app writes the
                // full-size picture.
                intent.putExtra("output", StoragePaths.getCameraUri());
                // Lets the camera app write to the output URI.
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Request code 1 marks a camera result; the gallery path uses 2.
                sketchbook.startActivityForResult(intent, 1);
                // Canvas layout is suspended right after launching, as the gallery path also does.
                sketchbook.getCanvasView().setLayoutSuspended(true);
                // The controller gets the same URI that was passed to the camera, so both refer to
                // one file.
                sketchbook.getCanvasView().getLayerController().setCameraImage(StoragePaths.getCameraUri());
            }
            catch (Exception exception)
            {
                // Any failure to launch, such as no activity handling the capture action, is
                // logged and reported in a dialog instead of propagating.
                exception.printStackTrace();
                android.app.AlertDialog alertdialog1 = (new android.app.AlertDialog.Builder(getContext())).create();
                alertdialog1.setIcon(R.drawable.sbm);
                alertdialog1.setTitle(ResourceStrings.getString(R.string.exception_camera_warning));
                alertdialog1.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.dialog_cancel), (android.os.Message)null);
                alertdialog1.show();
            }
        }
    }

    private void pickImageFromGallery()
    {
        SketchBook sketchbook = SketchBook.getInstance();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 2 marks a gallery result.
        sketchbook.startActivityForResult(Intent.createChooser(intent, sketchbook.getText(R.string.select_image)), 2);
        sketchbook.getCanvasView().setLayoutSuspended(true);
    }

    private boolean isLayerLocked()
    {
        // The lock state is read from the layer controller on every call, not cached.
        return SketchBook.getInstance().getCanvasView().getLayerController().isLocked();
    }
}
