/*
 * Static helpers over Android's Log for debug and warning messages, using the fixed tag SketchBook
 * unless the caller passes its own tag.
 */
package com.cyvatro.config;

import android.util.Log;

/**
 * A wrapper class for application logging utilities.
 */
public class AppLog {

    public static void debug(String message) {
        debugWithTag("SketchBook", message);
    }

    public static void debugWithTag(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String message) {
        warnWithTag("SketchBook", message);
    }

    public static void warnWithTag(String tag, String message) {
        Log.w(tag, message);
    }
}
