/*
 * Moves a rendered text image between Java and the native canvas: startText hands over the first
 * image and the TextTool, updateText replaces it, setMode and setOpacity adjust how it is placed,
 * and commitText or cancelText end it.
 */
package com.cyvatro.sketchbook.nativeinterface;

import com.cyvatro.sketchbook.text.TextTool;

import java.nio.ByteBuffer;

/**
 * Static bridge for the floating text image that TextTool places on the canvas.
 */
public class TextInterface {
    static {
        // Loaded once on first use of the class, before the native methods below can resolve.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    /**
     * Buffers hold width*height pixels as Bitmap.copyPixelsToBuffer writes them.
     */
    public static native void startText(TextTool tool, ByteBuffer image, int width, int height);
    /**
     * Takes the same buffer layout as startText; width and height describe the new buffer, which
     * may differ from the first one.
     */
    public static native void updateText(ByteBuffer image, int width, int height);

    /**
     * 1 move, 2 rotate, 3 scale.
     */
    public static native void setMode(int mode);

    /**
     * 0..100.
     */
    public static native void setOpacity(int opacity);
    public static native void commitText();
    public static native void cancelText();
}
