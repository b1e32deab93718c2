/*
 * Reads sketch files from disk without touching the live canvas: dimensions first, then a native
 * pixel buffer that the caller must hand back to recycle, or a direct conversion to PSD.
 */
package com.cyvatro.sketchbook.nativeinterface;

import java.nio.ByteBuffer;

/**
 * Static bridge that reads saved sketches for export.
 */
public class TiffImageInterface {
    static {
        // The shared native libraries, loaded on first use of the class.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    /**
     * width and height are out-parameters, so each array needs at least one element.
     */
    public static native void getTiffDimensions(String path, int[] width, int[] height);

    /**
     * Returns the flattened pixels of the sketch, in the layout Bitmap.copyPixelsFromBuffer reads;
     * release them with recycle.
     */
    public static native ByteBuffer openTiffImage(String path);
    /**
     * Pass only a buffer from openTiffImage, and do not read it afterwards.
     */
    public static native void recycle(ByteBuffer buffer);

    public static native boolean convertTiffToPSD(String tiffPath, String psdPath);
}
