// Stand-in for the third-party SDK (app.sdk.core.SdkManager) that SdkInitializer starts with a
// placeholder key; the SDK itself is not available. It starts nothing.
package app.sdk.core;

import android.content.Context;

public class SdkManager {
	private static SdkManager instance = null;

	public static synchronized SdkManager getInstance(Context context, String appKey) {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public void start() {
	}
}
