package com.cyvatro.immio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.cyvatro.config.PreferenceDefaults;

import java.io.File;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client id and secret are static and shared by all instances. getInstance returns null until
 * instance is assigned, and ImmioTask.finishTask sets it back to null.
 */
public class ImmioManager {

	private static String clientSecret;
	private static String clientId;
	private String authCode;
	Activity activity;
	UploadCallback callback;
	String shareTitle;
	static ImmioManager instance = null;
	private UploadParams uploadParams;

	public ImmioManager() {
	}

	/**
	 * One upload of file from activity, reported to callback. It becomes the instance that the
	 * login callback reaches.
	 */
	public ImmioManager(Activity activity, UploadCallback callback, File file) {
		this.activity = activity;
		this.callback = callback;
		shareTitle = file.getName();
		uploadParams = new UploadParams(file, shareTitle);
		instance = this;
	}

	public static ImmioManager getInstance() {
		return instance;
	}

	/**
	 * This field holds the authorization code from the redirect until it is exchanged. Only a
	 * non-empty code starts a token request, which exchanges that code.
	 */
	public void setAuthCode(String code) {
		authCode = code;
		if (authCode != null && authCode.length() > 0) {
			uploadParams.setUseAuthCode(true);
			requestAccessToken();
		}
	}

	public String getAuthCode() {
		return authCode;
	}

	static final String getClientSecret() {
		return clientSecret;
	}

	public static final void setClientSecret(String secret) {
		clientSecret = secret;
	}

	public static final String getClientId() {
		return clientId;
	}

	public static final void setClientId(String id) {
		clientId = id;
	}

	public String requestAccessToken() {
		String ret = "";
		// Without a code or a stored refresh token the user has to log in first
		if ((getAuthCode() == null) && (loadRefreshToken().equals(""))) {
			// Only null is tested, so an empty code still takes the task branch when a refresh
			// token is stored.
			startLogin();
		} else {
			executeTask(new ImmioTask(this), new UploadParams[] { uploadParams });
		}
		return ret;
	}

	public void startLogin() {
		Intent intent = new Intent(activity, OAuthActivity.class);
		// Needs activity set to a non-null value before it is called.
		activity.startActivityForResult(intent, 1048321);
	}

	public static String getRefreshToken(Context context) {
		return ImmioPrefs.getPreferences(context).getString(
				"export.immio.refresh.token", "");
	}

	final String loadRefreshToken() {
		return getRefreshToken(activity);
	}

	static String getMimeType(String fileExtension) {
		Properties types = new Properties();
		types.put("jpeg", "image/jpeg");
		types.put("jpg", "image/jpeg");
		types.put("png", "image/png");
		types.put("gif", "image/gif");

		// The extension is matched in any case, so "JPG" is image/jpeg. Any other type is sent as
		// plain bytes, the body's own default.
		return types.getProperty(fileExtension.toLowerCase(Locale.ROOT), "application/octet-stream");
	}

	final String parseCoverUrl(String response) {
		String coverUrl = null;
		try {

			JSONObject root = new JSONObject(response);
			// Expects {"cover_url":{"normal":...}}. Malformed JSON or a missing key returns null.
			coverUrl = root.getJSONObject("cover_url").getString("normal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coverUrl;
	}

	private static void executeTask(AsyncTask task, Object... params) {
		// From this level execute() runs tasks one at a time, so the pool executor is named to let
		// tasks run in parallel.
		if (PreferenceDefaults.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}
}
