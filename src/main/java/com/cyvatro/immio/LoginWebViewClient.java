/*
 * Routes WebView navigations by URL scheme. A URL whose scheme equals the activity's scheme,
 * ignoring case, goes to the activity's onNewIntent as an ACTION_VIEW Intent, and any other URL
 * loads in the WebView.
 */
package com.cyvatro.immio;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the login page's redirect to <scheme>://loginCallback?code=... to the login activity;
 * every other page loads in the WebView.
 */
class LoginWebViewClient extends WebViewClient {
	final OAuthActivity activity;

	LoginWebViewClient(OAuthActivity oAuthActivity) {
		activity = oAuthActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// A URL without a scheme gives null here, which equalsIgnoreCase treats as a mismatch, so
		// that page loads normally.
		if (!activity.scheme.equalsIgnoreCase(uri.getScheme())) {
			return false;
		}
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW, uri));
		return true;
	}
}
