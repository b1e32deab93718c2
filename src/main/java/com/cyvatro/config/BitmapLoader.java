package com.cyvatro.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Transforms the "source" bitmap (with optional scale and rotation) into
     * the output bitmap. The resulted bitmap will have size "outWidth" and
     * "outHeight". The "source" bitmap will be drawn centered at the bitmap
     * center.
     *
     * @param source The bitmap to be transformed.
     * @param scaleX The scale factor for the source bitmap along X axis.
     * @param scaleY The scale factor for the source bitmap along Y axis.
     * @param outWidth The out bitmap width.
     * @param outHeight The out bitmap height.
     * @param rotateDegrees The degree value to rotate the source bitmap,
     *        specified in clockwise degree.
     */
    private static Bitmap transformBitmap(Bitmap source, float scaleX, float scaleY,
                int outWidth, int outHeight, int rotateDegrees) {
        if (source == null) {
            throw new IllegalArgumentException("Source image should not be null.");
        }

        // Scale and rotation both pivot on the output center, where the source is drawn centered.
        // The image stays centered at any angle.
        float centerDstX = outWidth * 0.5f;
        float centerDstY = outHeight * 0.5f;

        // The matrix to apply the transformation
        Matrix matrix = new Matrix();
        // Scaling is applied before rotation, so scaleX and scaleY act on the source's own
        // unrotated axes.
        matrix.postScale(scaleX, scaleY, centerDstX, centerDstY);
        matrix.postRotate(rotateDegrees, centerDstX, centerDstY);

        // Draw the transformed bitmap.
        Bitmap transformed = Bitmap.createBitmap(outWidth, outHeight, source.getConfig());
        Canvas canvas = new Canvas(transformed);
        canvas.setMatrix(matrix);

        // Draw the bitmap in the center
        float left = centerDstX - source.getWidth() * 0.5f;
        float top = centerDstY - source.getHeight() * 0.5f;
        canvas.drawBitmap(source, left, top, new Paint(Paint.FILTER_BITMAP_FLAG));

        return transformed;
    }

    /**
     * Scale the input bitmap to the given size while maintaining the bitmap's
     * aspect ratio. If the original size is smaller than the target size, and
     * the bitmap's orientation is default, nothing would be done. Note that
     * this method will recycle the input bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap src, int widthDst, int heightDst, int rotateDegrees) {
        float widthSrc = src.getWidth();
        float heightSrc = src.getHeight();

        // Only 90 and 270 swap the displayed width and height. Any other angle is sized like 0.
        boolean portrait = rotateDegrees == 90 || rotateDegrees == 270;
        float widthRotated = portrait ? heightSrc : widthSrc;
        float heightRotated = portrait ? widthSrc : heightSrc;
        float aspectRotated = widthRotated / heightRotated;

        // Exits early only when there is no rotation. The source itself is returned, not a copy,
        // and it is not recycled.
        if (widthRotated <= widthDst && heightRotated <= heightDst && rotateDegrees == 0) {
            // If we don't need scale and rotation, return the bitmap as is.
            return src;
        }

        // Fits the box while keeping the rotated aspect. Example: 4000x3000 turned 90 degrees is
        // 3000x4000 (aspect 0.75). A 1024x1024 box gives 768x1024 and a scale of 0.256. Once this
        // branch runs, small images are enlarged to fill the box.
        if (widthDst / (float) heightDst >= aspectRotated) {
            widthDst = (int) (heightDst * aspectRotated);
        } else {
            heightDst = (int) (widthDst / aspectRotated);
        }

        AppLog.debug("Scale from " + widthRotated + ", " + heightRotated + " to "
                    + widthDst + ", " + heightDst);

        // Recompute the scale factors
        float scaleX = widthDst / widthRotated;
        float scaleY = heightDst / heightRotated;
        Bitmap scaled = transformBitmap(src, scaleX, scaleY, widthDst, heightDst, rotateDegrees);
        // The source is recycled after drawing. Callers must not use the bitmap they passed in
        // once a new one comes back.
        src.recycle();
        return scaled;
    }

    /**
     * Returns a new bitmap based on the given one, but rotated to the
     * specified rotation degrees.
     */
    public static Bitmap rotateBitmap(Bitmap src, int rotateDegrees) {
        // Unlike scaleBitmap, src is not recycled, so the caller owns both bitmaps. Angles other
        // than multiples of 90 keep this output size and clip the corners.
        boolean swapWidthAndHeight = rotateDegrees == 90 || rotateDegrees == 270;
        int width = swapWidthAndHeight ? src.getHeight() : src.getWidth();
        int height = swapWidthAndHeight ? src.getWidth() : src.getHeight();
        return transformBitmap(src, 1.0f, 1.0f, width, height, rotateDegrees);
    }

    /**
     * Loads a down-sampled image scaled to fit the chosen sample size. After
     * this method returns, the values in "outSize" will be set to the real
     * dimension of the original image. The returned bitmap keeps the aspect
     * ratio of the original image.
     *
     * @throws IOException
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int[] outSize,
            int rotateDegrees, int[][] sampleSizes) throws IOException {

        // Bounds come from their own stream, because decoding needs a fresh one. outSize needs at
        // least two entries and receives the unrotated size.
        int[] bounds = readImageBounds(context, uri);
        outSize[0] = bounds[0];
        outSize[1] = bounds[1];

        boolean swapWidthAndHeight = rotateDegrees == 90 || rotateDegrees == 270;
        // Each row of sampleSizes is a {width, height} target. Rows 0, 1 and 2 serve landscape,
        // portrait and square images as shown after rotation.
        int[] sampleSize = pickSampleSizes(context, outSize[0], outSize[1], swapWidthAndHeight,
                    sampleSizes);

        // A power-of-two reduction at decode time keeps memory low. scaleBitmap then fits the
        // exact target.
        int downSampleSize = computeSampleSize(bounds, sampleSize[0], sampleSize[1],
                    swapWidthAndHeight);
        Bitmap bitmap = decodeSampled(context, uri, downSampleSize);

        return scaleBitmap(bitmap, sampleSize[0], sampleSize[1], rotateDegrees);
    }

    private static int[] pickSampleSizes(Context context, int widthSrc, int heightSrc,
                boolean swapWidthAndHeight, int[][] sampleSizes) {
        int index;

        // Orientation is judged after rotation. A 4000x3000 image turned 90 degrees counts as
        // portrait and uses row 1.
        if (widthSrc > heightSrc) {
            index = swapWidthAndHeight ? 1 : 0;
        } else if (heightSrc > widthSrc) {
            index = swapWidthAndHeight ? 0 : 1;
        } else {
            index = 2;
        }

        return sampleSizes[index];
    }

    /**
     * Loads the bitmap using sub-sampling if necessary.
     *
     * @throws IOException
     */
    private static Bitmap decodeSampled(Context context, Uri uri, int sampleSize)
                throws IOException {
        BitmapFactory.Options options = createDecodeOptions();
        options.inSampleSize = sampleSize;
        return decodeStream(context, uri, options);
    }

    /**
     * Loads the bitmap with options.
     *
     * @throws IOException
     */
    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options)
                throws IOException {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap != null) {
                // Bitmaps with a null config are copied to ARGB_8888. transformBitmap creates its
                // output with the source's config.
                if (bitmap.getConfig() == null) {
                    AppLog.warn("Image has a null configuration");
                    Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.recycle();
                    bitmap = copy;
                }
            } else {
                // A null result means the stream is not a decodable image.
                throw new IOException("Cannot decode the bitmap from the input stream.");
            }
            return bitmap;
        } catch (SecurityException e) {
            // SecurityException is rethrown as IOException, so callers handle one checked type.
            e.printStackTrace();
            throw new IOException(e.getLocalizedMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int getExifOrientation(Context context, Uri uri) {
        int orientation = -1;
        Cursor cursor = null;
        try {
            // The provider's orientation column is tried first. -1 marks "not found", and every
            // caught exception also leaves it as not found.
            cursor = context.getContentResolver().query(
                        uri, new String[]{ "orientation" }, null, null, null);
            if (cursor != null) {
                int colIndex = cursor.getColumnIndex("orientation");
                if (colIndex > -1 && cursor.moveToFirst()) {
                    try {
                        orientation = cursor.getInt(colIndex);
                    } catch (CursorIndexOutOfBoundsException ce) {
                        // Ignored.
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (orientation == -1) {
            try {
                // Falls back to EXIF from uri.getPath(), which names a real file only for file
                // URIs. A missing tag reads as 0 and lands in the default branch.
                ExifInterface exif = new ExifInterface(uri.getPath());
                int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (result) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        orientation = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    // Mirrored, transposed and unknown values all map to 0.
                    default:
                        orientation = 0;
                        AppLog.warn("Unsupported Exif orientation " + result);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result is never -1.
        return orientation != -1 ? orientation : 0;
    }

    public static Uri fileToMediaUri(Context context, File file) {

        String filePath = file.getAbsolutePath();
        Uri uri = null;
        // Looks the image up by its absolute path in the DATA column.
        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA
            + "=? ", new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int id = cursor.getInt(idIndex);
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
        } else if (file.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the media store takes no file path: the scanner registers the file.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            // DATE_MODIFIED is in seconds and lastModified is in milliseconds, so 12345 becomes
            // 12.
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private static BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // inScaled false keeps the decoded pixel size independent of screen density.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    private static int computeSampleSize(int[] bounds, int widthDst, int heightDst,
                boolean swapWidthAndHeight) {
        int widthSrc = swapWidthAndHeight ? bounds[1] : bounds[0];
        int heightSrc = swapWidthAndHeight ? bounds[0] : bounds[1];

        int sampleSize = 1;
        // Halves until both sides are under twice the target. Example: 4000x3000 against 1024x768
        // stops at 2000x1500 with size 2. Targets must be positive: a zero target never ends the
        // loop, because 0 >= 0.
        while (widthSrc >= 2 * widthDst || heightSrc >= 2 * heightDst) {
            widthSrc /= 2;
            heightSrc /= 2;
            sampleSize *= 2;
        }

        if (sampleSize > 1) {
            AppLog.debug("Down sample from " + bounds[0] + ", " + bounds[1] + " to "
                    + widthSrc + ", " + heightSrc);
        }

        return sampleSize;
    }

    /**
     * Returns the given image's width and height.
     *
     * @throws IOException
     */
    private static int[] readImageBounds(Context context, Uri uri) throws IOException {
        int[] size = new int[2];
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is parsed. No bitmap is returned, and outWidth and outHeight stay -1
            // when decoding fails.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
            return size;
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new IOException(e.getLocalizedMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
