/*
 * Gets the SdkManager instance for the application context and an app key, then starts it.
 */
package app.sdk.core.init;

import android.content.Context;

import app.sdk.core.SdkManager;

/**
 * 初始化
 */
public class SdkInitializer {
    public static void initialize(Context context) {
        // The application context outlives any activity or service passed in as context.
        SdkManager sdkManager = SdkManager.getInstance(context.getApplicationContext(), "YOUR_APP_KEY");
        sdkManager.start();
    }
}
