/*
 * Native access to the image behind the canvas: the undo depth, emptying the history, and reading
 * the flattened result back as a direct buffer sized by two out-parameters.
 */
package com.cyvatro.sketchbook.nativeinterface;

import java.nio.ByteBuffer;

/**
 * Static bridge to the native image: undo history and the flattened output.
 */
public class PaintCoreImage {
    static {
        // Loaded before any of the static natives below can be called; repeats from other bridges
        // are no-ops.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    /**
     * steps is the number of undo levels kept by the native side.
     */
    public static native void setUndoSteps(int steps);
    public static native void clearUndoStack();

    /**
     * Sets width[0] and height[0] to the document size and returns its flattened pixels, in the
     * layout Bitmap.copyPixelsFromBuffer reads. The buffer stays valid until the next call.
     */
    public static native ByteBuffer getOutputImage(int[] width, int[] height);
}
