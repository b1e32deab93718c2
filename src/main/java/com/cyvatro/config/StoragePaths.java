/*
 * Builds the absolute paths of the app's folders on external storage and keeps them in static
 * fields; each getter then creates its folder if needed and returns it. initialize must run before
 * any getter, because the fields start null and new File with a null path throws
 * NullPointerException. Sketches, thumbnails, captures, exports, tombstones and a cache go under
 * the shared SketchBookMobile root; effects and temp files go under the app's Android/data folder.
 */
package com.cyvatro.config;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The predefined folders used by the application.
 */
public class StoragePaths {

    public static final String[] sampleFiles = {"samples/ex1.jpg", "samples/ex3.jpg", "samples/ex4.jpg"};

    private static String rootDir = null;
    private static String autodeskDir = null;
    private static String exportedDir = null;
    private static String effectsDir = null;
    private static String tempDir = null;
    private static String sketchDir = null;
    private static String thumbnailDir = null;
    private static String captureDir = null;
    private static String tombstoneDir = null;
    private static Uri cameraUri = null;
    private static String previewDir = null;
    private static String cacheDir = null;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * packageName only names the Autodesk subfolder; the effects and temp paths always use the
     * context's own package name.
     */
    public static void initialize(Context context, String packageName) {
        File sdcard = Environment.getExternalStorageDirectory();
        String name = context.getPackageName();
        // rootDir ends in "/", so subfolder names are appended directly, e.g.
        // "<sdcard>/SketchBookMobile/thumbnail/".
        rootDir = sdcard.toString() + "/SketchBookMobile/";
        if(null == packageName)
            packageName = name;
        autodeskDir = sdcard + "/Autodesk/"+ packageName;
        effectsDir = sdcard + "/Android/data/" + name + "/files/.effects";
        tempDir = sdcard + "/Android/data/" + name + "/files/.temp";

        sketchDir = rootDir;
        thumbnailDir = rootDir + "thumbnail/";
        captureDir = rootDir + "capture/";
        exportedDir = rootDir + "exported/";
        tombstoneDir = rootDir + "tombstone/";
        previewDir  = rootDir + "SketchBookPreview/";
        cacheDir = rootDir + ".cache/";

        // Creates the folders at once only when storage is mounted; otherwise the getters still
        // try mkdirs later, on each call.
        ensureDirectories();

        // getTempDir runs mkdirs on the temp folder first, so the camera file's parent folder
        // exists whenever mkdirs succeeds.
        cameraUri = Uri.fromFile(new File(getTempDir(), "/camera.jpg"));
    }

    private static void ensureDirectories() {
        if (isMounted()) {
            try {
                getEffectsDir();

                getDirectory(autodeskDir);

                getTempDir();

                getSketchDir();
                getThumbnailDir();
                getCaptureDir();
                getExportedDir();

                getCacheDir();
            } catch (RuntimeException e) {
                AppLog.warn("Try make dirs: " + e.toString());
            }
        }
    }

    public static File getSketchDir() {
        return ensureDirectory(sketchDir);
    }

    public static File getThumbnailDir() {
        return ensureDirectory(thumbnailDir);
    }

    public static File getCaptureDir() {
        return ensureDirectory(captureDir);
    }

    public static File getExportedDir() {
        return ensureDirectory(exportedDir);
    }

    /**
     * The folder of PNG previews; this build keeps none (FeatureFlags.isPreviewEnabled).
     */
    public static File getPreviewDir() {
        return null;
    }

    public static File getCacheDir() {
        return ensureDirectory(cacheDir);
    }

    public static String getTombstoneDir() {
        return ensureDirectory(tombstoneDir).getAbsolutePath();
    }

    /**
     * A null or empty name falls back to the Autodesk folder; any other name is used as a path
     * just as given.
     */
    public static File getDirectory(String name) {
        if(name == null || name.length() <= 0) {
            return ensureDirectory(autodeskDir);
        }

        return ensureDirectory(name);
    }

    public static File getTempDir() {
        return ensureDirectory(tempDir);
    }

    public static Uri getCameraUri() {
        return cameraUri;
    }

    public static File getEffectsDir() {
        File dir = new File(effectsDir);
        // The .nomedia file, which tells the media scanner to skip the folder, is created only
        // when the folder is first made; an existing folder is left as it is.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
            File nomedia = new File(dir, ".nomedia");
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dir;
    }

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Makes the directory if not existed.
     */
    private static File ensureDirectory(String path) {
        File dir = new File(path);
        // The result of mkdirs is ignored, so the returned File may not exist and callers should
        // check.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

}
