/*
 * Every method is a static native call, and the Java side keeps no state. The static block loads
 * the libraries when the class is first used.
 */
package com.cyvatro.sketchbook.layereditor;

import java.nio.ByteBuffer;

/**
 * Static bridge to the native layer stack. Layers are named by id; an index is a stack position,
 * 0 at the bottom. Image buffers hold width*height pixels as Bitmap.copyPixelsToBuffer writes them.
 */
public class LayerNativeInterface {
    static {
        // Loaded one by one in this order. If any load throws, class initialisation fails and
        // later uses of the class fail too.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }

    public static native void initialize();
    public static native int getCanvasWidth();
    public static native int getCanvasHeight();
    public static native int getLayerCount();
    public static native int getCurrentLayer();
    public static native int getLayerIndex(int layerId);

    /**
     * Returns the id of the layer at index, or -1.
     */
    public static native int getLayerId(int index);
    public static native void selectLayer(int layerId);

    public static native void setLayerVisible(int layerId, boolean visible);
    public static native boolean isLayerVisible(int layerId);
    /**
     * The flag comes first and the id second, unlike setLayerVisible.
     */
    public static native void setLayerTransparencyLocked(boolean locked, int layerId);
    public static native boolean isLayerTransparencyLocked(int layerId);
    public static native void setLayerOpacity(int layerId, float opacity);
    public static native float getLayerOpacity(int layerId);

    /**
     * Blend mode of the current layer: 0 normal, 1 multiply, 2 add, 3 screen.
     */
    public static native int getBlendMode();
    /**
     * Takes no layer id, unlike the per-layer setters above; LayerEditor passes it the position
     * from BlendModeDialog.
     */
    public static native void setBlendMode(int mode);

    /**
     * The stack operations act on the current layer. addLayer and duplicateLayer put the new layer
     * above it, select it and return its id (-1 when the stack is full). mergeLayerDown and
     * deleteLayer return false when there is no layer below, or only one layer.
     */
    public static native int addLayer();
    public static native int duplicateLayer();
    public static native boolean mergeLayerDown();
    public static native boolean deleteLayer();

    /**
     * Returns a width*height thumbnail of the layer, for Bitmap.copyPixelsFromBuffer.
     * updateLayerPreview redraws the same buffer.
     */
    public static native ByteBuffer getLayerPreview(int layerId, int width, int height);
    public static native void updateLayerPreview(int layerId);
    public static native boolean isLayerPreviewDirty(int layerId);

    /**
     * Same buffer layout as AddImageLayer, but without the opacity or select arguments.
     */
    public static native void AddImageToCurrentLayer(ByteBuffer image, int width, int height);
    /**
     * LayerEditor passes a direct buffer filled by copyPixelsToBuffer, with opacity 1.0 and select
     * true.
     */
    public static native void AddImageLayer(ByteBuffer image, int width, int height, float opacity, boolean select);
}
