/*
 * Wraps the native file routines for sketches: loading into the live canvas, saving it, and
 * rendering a thumbnail from an already saved file, so a thumbnail needs a save first.
 */
package com.cyvatro.sketchbook.nativeinterface;

/**
 * Static bridge for sketch files: the layered .tiff sketch and its PNG thumbnail.
 */
public class GalleryInterface {
    static {
        // The same library list as the other bridges; whichever bridge class is touched first does
        // the actual loading.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    /**
     * Loads the sketch at path into the canvas; extension is "tiff" (or null) for the app's own
     * layered sketch. Returns false when the file could not be read.
     */
    public static native boolean load(String path, String extension, boolean flag);

    public static native boolean save(String path);

    /**
     * Writes a PNG thumbnail of the saved sketch at sketchPath to thumbnailPath.
     */
    public static native boolean saveAsThumbnail(String thumbnailPath, String sketchPath);
}
