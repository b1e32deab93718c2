/*
 * Declares the two native calls that tie the canvas display to the document; the Java side only
 * passes Bitmaps and int arrays, and all work happens in the loaded libraries.
 */
package com.cyvatro.sketchbook.nativeinterface;

import android.graphics.Bitmap;

/**
 * Static bridge to the native display: the Bitmap the canvas is composited into.
 */
public class CanvasInterface {
    static {
        // Runs once, when the class is first used and before any native call; System.loadLibrary
        // ignores a library that is already loaded, so the same list in every bridge costs nothing
        // after the first.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    /**
     * Hands over the display Bitmap (the view size) and the document size.
     */
    public static native void setDisplayImageWithCanvasSize(Bitmap bitmap, int width, int height);

    /**
     * Writes the document's rectangle in display pixels: left, top, right, bottom.
     */
    public static native void getViewRect(int[] rect);
}
