/*
 * Runs one upload off the main thread: it first gets an access token, by exchanging the
 * authorization code or by refreshing the stored refresh token, then posts the file as a multipart
 * form to the service's entry address and yields the cover URL parsed from the reply. The manager
 * supplies the activity, callback, title and tokens; the callback hears onStart before the work
 * and onFinish after it, unless the task was cancelled. Tokens from a code exchange are saved in
 * the preferences ImmioPrefs names. A refused refresh token clears the stored tokens and starts a
 * new login.
 */
package com.cyvatro.immio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.sketchbool.app.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ImmioTask extends AsyncTask {
	final ImmioManager manager;
	/**
	 * Set by refreshAccessToken or saveTokens and sent by uploadFile in the Authorization header.
	 */
	private String accessToken;
	/**
	 * The same UploadParams object the manager passed in, kept so refreshAccessToken can switch it
	 * to the code path and the manager sees that change.
	 */
	private UploadParams params;

	public ImmioTask(ImmioManager uploadManager) {
		manager = uploadManager;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because the manager passes an array created as UploadParams[], which
		// reaches here unchanged.
		return processParams((UploadParams[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is the cover URL, or null when the upload reply was not usable, or "" when
		// processParams failed.
		finishTask((String) result);
	}

	/**
	 * Only params[0] is used. Any exception or failed token request ends in "". Only when the
	 * refresh token is refused is the task cancelled: AsyncTask then skips onPostExecute, so
	 * finishTask does not run and the manager stays reachable for the login that was started.
	 */
	protected String processParams(UploadParams... params) {
		try {
			this.params = params[0];
			boolean bTokenSuccess = false;

			// Get an access token first, then upload with it
			if (this.params.getUseAuthCode()) {
				bTokenSuccess = exchangeAuthCode();
			} else {
				bTokenSuccess = refreshAccessToken();
			}

			// On success uploadFile's value is returned as is, so null can also reach onFinish.
			if (bTokenSuccess) {
				return uploadFile(this.params.getFile(),
						this.params.getDescription());
			}
		} catch (Exception e) {
		}

		return "";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The hash code is the task's id, and finishTask reports the same value, so the callback
		// can pair start and finish.
		manager.callback.onStart(hashCode());
	}

	protected void finishTask(String str) {
		super.onPostExecute(str);
		manager.callback.onFinish(hashCode(), str, manager.shareTitle);
		// With no instance, a later login redirect in OAuthActivity passes its code to no manager.
		ImmioManager.instance = null;
	}

	private boolean refreshAccessToken() throws IOException, JSONException {
		HttpParams httpParameters = new BasicHttpParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		// Connect and read timeouts of 60000 ms, i.e. one minute each.
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				60000);

		try {
			HttpPost postRequest = new HttpPost(
					ImmioPrefs.getBaseUrl(manager.activity) + "/auth/token");

			// The form is sent with the headers, without waiting for a 100 Continue reply.
			postRequest.getParams().setBooleanParameter(
					CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
			postRequest.addHeader("charset", HTTP.UTF_8);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("client_id", ImmioManager.getClientId()));
			nameValuePairs.add(new BasicNameValuePair("client_secret", ImmioManager.getClientSecret()));
			nameValuePairs.add(new BasicNameValuePair("grant_type", "refresh_token"));
			nameValuePairs.add(new BasicNameValuePair("scope", "*"));
			// loadRefreshToken gives "" when no refresh token is stored.
			nameValuePairs.add(new BasicNameValuePair("refresh_token", manager.loadRefreshToken()));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
			postRequest.setEntity(entity);

			HttpResponse response = httpClient.execute(postRequest);
			// Only the access token is kept, in the field; the preferences are not updated here. A
			// reply without "access_token" throws, and processParams turns that into "".
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity());
				JSONObject resJson = new JSONObject(str);
				accessToken = resJson.getString("access_token");
				return true;
			} else {
				// A failed reply must be JSON with an "error" key, or the JSONException ends the
				// task with "".
				String str = EntityUtils.toString(response.getEntity());
				JSONObject resJson = new JSONObject(str);
				String errors = resJson.getString("error");
				// Only this exact message leads to a new login; any other error just returns false
				// and the task finishes with "".
				if ( errors != null && errors.equals("Invalid refresh token")) {
					params.setUseAuthCode(true);
					// Clearing both stored tokens means the next requestAccessToken finds no
					// refresh token and sends the user to log in.
					clearTokens();
					manager.startLogin();
					cancel(true);
				}
			}

		} finally {
			// Runs on success, failure and exceptions alike, so each request's connections are
			// released.
			httpClient.getConnectionManager().shutdown();
		}
		return false;
	}

	private void clearTokens() {
		SharedPreferences.Editor spEdit = ImmioPrefs.getEditor(manager.activity);
		spEdit.putString("export.immio.refresh.token", "");
		spEdit.putString("export.immio.access.token", "");
		spEdit.commit();
	}

	private String uploadFile(File file, String description) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		// Uploads get 180000 ms, three minutes, three times the token requests' limit.
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				180000);

		try {
			HttpPost postRequest = new HttpPost(
					ImmioPrefs.getBaseUrl(manager.activity) + "/entry");
			postRequest.addHeader("Authorization", "OAuth " + accessToken);

			String fileName = file.getAbsolutePath();
			// Takes the text after the last dot. A path with no dot yields the whole path, which
			// getMimeType sends as plain bytes.
			String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
			String mimeType = ImmioManager.getMimeType(fileExtension);
			// The extension picks the part's content type, e.g. "photo.PNG" gives "PNG" and
			// image/png.
			FileBody fileBody = new FileBody(file, mimeType);
			MultipartEntity multiPartEntity = new MultipartEntity();
			// The file goes in the part named "file[0]".
			multiPartEntity.addPart("file[0]", fileBody);

			// Properties serves as a plain map here; its iteration order is not fixed, so the
			// title and description parts may be added in either order. The description is the
			// file name the manager passed.
			Properties props = new Properties();
			props.put("title", manager.activity
					.getString(R.string.shared_by_immio));
			props.put("description", description);

			for (Map.Entry<Object, Object> e : props.entrySet()) {
				String key = e.getKey().toString();
				String value = e.getValue().toString();
				// Text parts are encoded as UTF-8.
				StringBody body = new StringBody(value, Charset.forName(HTTP.UTF_8));
				multiPartEntity.addPart(key, body);
			}

			postRequest.setEntity(multiPartEntity);

			HttpResponse response = httpClient.execute(postRequest);
			// A non-200 status or an empty body returns null; parseCoverUrl also gives null when
			// the reply lacks cover_url.normal.
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseBody = null;
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					responseBody = EntityUtils.toString(entity);
					entity.consumeContent();
					return manager.parseCoverUrl(responseBody);
				}
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	private boolean exchangeAuthCode() throws IOException, JSONException {

		HttpParams httpParameters = new BasicHttpParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				60000);

		HttpPost postRequest = new HttpPost(
				ImmioPrefs.getBaseUrl(manager.activity) + "/auth/token");

		postRequest.getParams().setBooleanParameter(
				CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("client_id", ImmioManager.getClientId()));
		nameValuePairs.add(new BasicNameValuePair("client_secret", ImmioManager.getClientSecret()));
		nameValuePairs.add(new BasicNameValuePair("grant_type", "authorization_code"));
		// The code is the one OAuthActivity passed to the manager.
		nameValuePairs.add(new BasicNameValuePair("code", manager.getAuthCode()));
		nameValuePairs.add(new BasicNameValuePair("redirect_uri", manager.activity.getString(R.string.immio_auth_scheme) + "://loginCallback"));

		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
		postRequest.setEntity(entity);

		try {
			HttpResponse response = httpClient.execute(postRequest);

			if (response.getStatusLine().getStatusCode() == 200) {
				String resultString = EntityUtils.toString(response.getEntity());
				JSONObject resJson = new JSONObject(resultString);
				saveTokens(manager.activity, resJson);
				// Setting "" stores an empty code, and since setAuthCode only starts a request for
				// a non-empty code, it does not trigger another exchange.
				manager.setAuthCode("");
				return true;
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return false;
	}

	/**
	 * If "refresh_token" is missing, the access token is already in the field but nothing is
	 * committed, and the exchange still counts as a success.
	 */
	private void saveTokens(Context context, JSONObject resJson) {
		SharedPreferences.Editor spEdit = ImmioPrefs.getEditor(context);

		try {
			accessToken = resJson.getString("access_token");
			spEdit.putString("export.immio.refresh.token", resJson.getString("refresh_token"));
			spEdit.putString("export.immio.access.token", accessToken);
			// commit writes at once; this runs on the background thread.
			spEdit.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
