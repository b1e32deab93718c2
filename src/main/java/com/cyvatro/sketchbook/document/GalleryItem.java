/*
 * Gallery tile for one sketch file, paired with a PNG thumbnail of the same base name in the
 * shared thumbnail directory. Static helpers save, copy and delete a sketch together with that
 * thumbnail, saving through the native gallery interface. A tile decodes its thumbnail only in
 * loadBitmap, which on first use also builds the image view and click handling, and recycleBitmap
 * frees it. A click on an unselected tile selects it and tells the selection listener; a click on
 * a selected tile goes to the action listener.
 */
package com.cyvatro.sketchbook.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.nativeinterface.GalleryInterface;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryItem extends ViewGroup
{
    private Bitmap bitmap = null;
    private ImageView imageView = null;
    private ItemSelectionListener selectionListener = null;
    private ItemActionListener actionListener = null;

    private boolean selected = false;
    private File file = null;
    private File thumbnailFile = null;

    public GalleryItem(Context context, File file)
    {
        super(context);

        // Ensures the thumbnail directory exists and holds a .nomedia file, which Android media
        // scanning uses to skip that folder.
        File thumbDir = StoragePaths.getThumbnailDir();
        if (!thumbDir.exists()) {
            thumbDir.mkdir();
        }

        File noMediaFile = new File(thumbDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.thumbnailFile = thumbnailFor(file);
        this.file = file;
    }

    public static boolean saveSketch(File file) {
        boolean success = false;
        // The thumbnail is written only after the native save succeeds, and its own result does
        // not affect the return value.
        if (GalleryInterface.save(file.getAbsolutePath())) {
            UsageTracker.trackSave();
            GalleryInterface.saveAsThumbnail(thumbnailFor(file).getAbsolutePath(),
                    file.getAbsolutePath());
            success = true;
        }
        return success;
    }

    public static void deleteSketch(File file) {
        thumbnailFor(file).delete();
        file.delete();
    }

    public static boolean copySketch(File source, File dest) {
        boolean success = false;
        // The thumbnail copy is tried only after the sketch copied, and its failure does not
        // change the result.
        if (copyFile(source, dest)) {
            copyFile(thumbnailFor(source), thumbnailFor(dest));
            success = true;
        }
        return success;
    }

    public static boolean copyFile(File source, File dest) {

        boolean success = true;
        FileInputStream fi = null;
        FileOutputStream fo = null;

        try {
            fi = new FileInputStream(source);
            fo = new FileOutputStream(dest);

            boolean cont = true;
            // Copies in 4096-byte chunks until read returns no bytes: a 10000-byte file takes
            // reads of 4096, 4096 and 1808, then -1 stops the loop.
            byte[] bytes = new byte[4096];

            while (cont) {
                int count = fi.read(bytes);
                if (count > 0) {
                    fo.write(bytes, 0, count);
                } else {
                    cont = false;
                }
            }
            fo.flush();

        } catch (Exception e) {
            // Any exception, a missing source included, is printed and makes the result false.
            e.printStackTrace();
            success = false;
        } finally {
            // Each stream is closed only if it was opened, and close errors are ignored.
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                }
            }
        }

        return success;
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // Clearing the field lets loadBitmap decode again next time.
            bitmap = null;
        }
    }

    public void loadBitmap() {

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                initThumbnail();
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Leaves a 5 px margin on each side: bounds 0 to 100 give the image view 5 to 95 on each
        // axis.
        final int padding = 5;
        int width = r - l - padding;
        int height = b - t - padding;
        if (imageView != null)
            imageView.layout(padding, padding, width, height);
    }

    public void setSelectedState(boolean flag) {
        if (flag) {
            setBackgroundColor(getContext().getResources().getColor(
                    R.color.gallery_item_background_selected));
        } else {
            setBackgroundColor(getContext().getResources().getColor(
                    R.color.gallery_item_background));
        }
        selected = flag;
    }

    public void setSelectionListener(ItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setActionListener(ItemActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public File getFile() {
        return file;
    }

    public static File thumbnailFor(File file){
        String fileName = file.getName();
        // Keeps the name up to its last dot and adds .png, so sketch1.tiff maps to sketch1.png;
        // the name must contain a dot.
        int dotPosition = fileName.lastIndexOf('.');
        String rawName = fileName.substring(0, dotPosition);
        
        File thumbDir = StoragePaths.getThumbnailDir();
        File thumbnailFile = new File(thumbDir, rawName + ".png");
        return thumbnailFile;
    }

    private void initThumbnail() {
        // load thumbnail from file
        bitmap = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());

        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundDrawable(null);
            imageView.setImageBitmap(bitmap);

            addView(imageView);
        }

        setBackgroundColor(getContext().getResources().getColor(R.color.gallery_item_background));
        // Clicks reach onItemClicked only once the thumbnail has been initialised.
        setOnClickListener(new ItemClickListener(this));
    }

    // Call this from click listener
    final void onItemClicked()
    {
        // The first click selects the tile; clicking it again while selected hands it to the
        // action listener instead.
        if (selected) {
            // if already selected, pass the item to the action listener
            if (actionListener != null) {
                actionListener.onItemAction(this);
            }
        } else {
            setSelectedState(true);
            selected = true;
            if (selectionListener != null) {
                selectionListener.onItemSelected(this);
            }
        }
    }
}
