/*
 * Shows the service's login page in a WebView and receives the redirect that carries the
 * authorization code. onCreate sets up the layout, the back button, usage tracking and the
 * callback URL, then passes the launching intent to onNewIntent. An intent whose data uses the
 * app's auth scheme hands the code to the current ImmioManager and closes the activity; any other
 * intent loads the login page.
 */
package com.cyvatro.immio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

public class OAuthActivity extends Activity {

	private WebView loginWebView;
	private String callbackUrl;
	/**
	 * Asks the login page for an authorization code.
	 */
	private String responseType = "code";
	String scheme;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.immio_login);

		View backView = findViewById(R.id.back);
		if (backView != null) {
			backView.setOnClickListener(new BackClickListener(this));
		}

		// Preference "11" tells whether usage information may be collected
		SharedPreferences sharedprefs = ImmioPrefs.getPreferences(this);
		// Collection is allowed when the preference is not set.
		boolean bAllowInfoCollection = sharedprefs.getBoolean("11", true);

		if (bAllowInfoCollection) {
			UsageTracker.setCollectionAllowed(true);
		} else {
			UsageTracker.setCollectionAllowed(false);
			Log.i("Immio", "user not allow to do infomation collection");
		}

		UsageTracker.startSession(this);

		loginWebView = findViewById(R.id.login_webview);

		scheme = getString(R.string.immio_auth_scheme);

		callbackUrl = scheme + "%3A%2F%2FloginCallback";

		// Must come after scheme is set, since onNewIntent compares the intent's scheme with it.
		onNewIntent(getIntent());

	}

	public void loadLoginPage() {
		loginWebView.getSettings().setJavaScriptEnabled(true);
		loginWebView.setWebViewClient(new LoginWebViewClient(this));
		String url = ImmioPrefs.getBaseUrl(this) + "/login?response_type=" + responseType
				+ "&scope=*&redirect_uri=" + callbackUrl + "&client_id="
				+ ImmioManager.getClientId();
		loginWebView.loadUrl(url);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Uri uri = intent.getData();
		// The scheme is compared ignoring case.
		if ((uri != null) && (uri.getScheme().equalsIgnoreCase(scheme))) {

			String code = uri.getQueryParameter("code");
			if (ImmioManager.getInstance() != null) {

				if (code != null && code.length() > 0) {
					UsageTracker.trackLoginSuccess();
				} else {
					UsageTracker.trackLoginCancel();
				}
				// A missing or empty code is still passed on. setAuthCode then stores it but
				// starts no token request.
				ImmioManager.getInstance().setAuthCode(code);
			}
			// The activity closes even when no manager is waiting for the code.
			finish();
		} else {
			loadLoginPage();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		UsageTracker.startSession(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		UsageTracker.endSession(this);
	}

	@Override
	public void onBackPressed() {
		UsageTracker.trackLoginCancel();
		super.onBackPressed();
	}
}
