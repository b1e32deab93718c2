/*
 * Static bridge to the native painting engine for brush settings, brush colour, hardware pressure
 * and a brush preview buffer.
 */
package com.cyvatro.sketchbook.nativeinterface;

import android.util.Log;

import java.nio.ByteBuffer;

public class BrushInterface
{
    // Load library when needed.
    static
    {
        // Runs once when the class is first used, so every native method below is linked before
        // its first call; without these libraries such a call fails with UnsatisfiedLinkError.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    // interface to set brush properties
    public static native void setBrushParameter(float minSize, float maxSize, float opacity, float spacing,
                                                boolean usePressureForFlow, int shape, boolean rotWithStroke, int flow, 
                                                int maxLife, ByteBuffer blobData, float jitter, float scatter, 
                                                float rotation, boolean isScatterInvariant, boolean useAntiAlias, float softness, float unknow);
    // set brush color
    public static native void setBrushColor(float r, float g, float b, float a);

    /**
     * Logs the requested state, then passes it to the native side.
     */
    public static void setPressureEnabled(boolean bEnable)
    {
        Log.d("Sketchbook", "Presure Enabled" + bEnable);
        nativeEnableHWPresure(bEnable);
    }

    private static native void nativeEnableHWPresure(boolean enabled);

    public static native void initializePreviewSize(int width, int height);
    public static native ByteBuffer getPreview(int size);
}
