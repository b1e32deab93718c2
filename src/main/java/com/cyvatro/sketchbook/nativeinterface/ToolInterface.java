/*
 * Static bridge to the native canvas engine for touch input, layer clearing, undo and redo, smooth
 * fill, pixel colour reads, navigation, layer transform, brush and eraser selection, symmetry and
 * new sketches. Touch, clear, undo, redo, fill and colour reads go through public wrappers that
 * each hold one shared monitor around a private native call, so these never overlap through this
 * class; every other native is public and is called without that monitor.
 */
package com.cyvatro.sketchbook.nativeinterface;

public class ToolInterface {
    /**
     * Public, so other code can synchronize on this same object to keep its own work from
     * overlapping the wrapped native calls.
     */
    public static Object lock = new Object();
    
    /**
     * Load library when needed.
     */
    static {
        // Loads the same six libraries as BrushInterface, in the same order, at class
        // initialization, so the natives here are linked whichever of the two classes is used
        // first.
        System.loadLibrary("com-base");
        System.loadLibrary("com-paintcore");
        System.loadLibrary("com-psd");
        System.loadLibrary("com-tiff34");
        System.loadLibrary("com-interfaceImpl");
        System.loadLibrary("com-canvas");
    }
    
    // touch events
    public static void beginTouch(float x, float y, float p) {
        synchronized (lock) {
            touchesBegin(x, y, p);
        }
    }
    
    public static void moveTouch(float x, float y, float p) {
        synchronized (lock) {
            touchesMoved(x, y, p);
        }
    }
    
    public static void endTouch(float x, float y, float p) {
        synchronized (lock) {
            touchesEnded(x, y, p);
        }
    }
    
    // layer interfaces
    public static void clearLayer() {
        synchronized (lock) {
            clearCurrentLayer();
        }
    }
    
    /**
     * The native result is returned from inside the synchronized block, and the monitor is
     * released as the method exits.
     */
    public static boolean undoStep() {
        synchronized (lock) {
            return undo();
        }
    }

    public static boolean redoStep() {
        synchronized (lock) {
            return redo();
        }
    }
    
    // navtigation
    public static native float getZoomFactor();
    public static native void invokePanZoomCanvas();
    public static native void stopPanZoomCanvas();
    public static native void fitToView();

    // transform
    public static native void invokeTransformLayer();

    public static native void stopTransformLayer();
    public static native boolean resetLayerXform();
    public static native void cancelTransformLayer();
    public static native void setLayerXFormMode(int value);
    public static native int getLayerXFormMode();

    // brushes
    public static native void selectBrush();
    public static native void setLineShape(int modeType);
    
    // eraser
    public static native void selectEraser();
    
    // smooth fill
    public static native void invokeSmoothFill();
    public static void smoothFill(int x, int y) {
        synchronized (lock) {
            doSmoothFill(x, y);
        }
    }
    
    // symmetry
    public static native void setSymmetry(boolean bHorizontal, boolean bVertical);
    public static native void setSymmetryStopAtCenter(boolean bStopAtCenter);
    
    // new sketch
    public static native void invokeNewSketchEx(int width, int height);
    
    public static int getPixelColor(float x, float y) {
        synchronized (lock) {
            return getPixelColorAt(x, y);
        }
    }
    
    /**
     * Reached only through the locked wrappers above.
     */
    private static native void touchesBegin(float x, float y, float p);
    private static native void touchesMoved(float x, float y, float p);
    private static native void touchesEnded(float x, float y, float p);
    
    private static native void clearCurrentLayer();
    private static native boolean undo();
    private static native boolean redo();
    private static native void doSmoothFill(int x, int y);
    private static native int getPixelColorAt(float x, float y);

    /**
     * The two-finger touch calls are public natives and are called without the shared monitor.
     */
    public static native void touches2Begin(float x, float y, float x2, float y2, float pre);
    public static native void touches2Moved(float x, float y, float x2, float y2, float pre);
    public static native void touches2Ended(float x, float y, float x2, float y2, float pre);
}
