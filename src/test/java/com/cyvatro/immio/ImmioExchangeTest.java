/*
 * Runs ImmioManager uploads against a local server process started once per class, with the export
 * URL preference pointed at it before each test. Each test starts an upload with an auth code or a
 * stored refresh token and polls with await until the callback records a cover URL. It then
 * fetches that URL and compares the bytes.
 */
package com.cyvatro.immio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The upload task against the imm.io stand-in in stubs/immio, started as its own process.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmioExchangeTest {
	static Process server;
	static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Binding port 0 gets a free port from the system; the socket closes before the server
		// process binds the same number.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File folder = Files.createTempDirectory("immio").toFile();
		String java = System.getProperty("java.home") + "/bin/java";
		// Launches the server source file with the JVM that runs the tests, passing the port and
		// an empty temp folder; stderr is merged into stdout so one stream shows readiness.
		server = new ProcessBuilder(java, "stubs/immio/ImmioServer.java", "" + port, folder.getPath()).redirectErrorStream(true).start();
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		base = "http://127.0.0.1:" + port;
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	Activity activity;
	String[] result;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		// Uses the same preferences file name as the app's SharedPreferences in GalleryJobsTest,
		// so the URL override is set in the file the upload reads.
		ImmioPrefs.setPrefsName("com.cyvatro.sketchbook.SketchBook");
		ImmioPrefs.getEditor(activity).putString("export.immio.url", base).commit();
	}

	ImmioManager upload(File file) {
		result = null;
		return new ImmioManager(activity, new UploadCallback() {
			public void onStart(int taskId) {
			}

			public void onFinish(int taskId, String coverUrl, String title) {
				result = new String[] { coverUrl };
			}
		}, file);
	}

	void await() throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s; idling the main looper runs the callbacks posted
		// to it.
		for (int i = 0; i < 200 && result == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(result);
	}

	static byte[] get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		return c.getInputStream().readAllBytes();
	}

	@Test
	public void codeFromLoginIsExchangedThenRefreshed() throws Exception {
		File png = File.createTempFile("sketch", ".png");
		Files.write(png.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 7 });
		HttpURLConnection login = (HttpURLConnection) new URL(base
				+ "/login?response_type=code&scope=*&redirect_uri=sketchimmio%3A%2F%2FloginCallback&client_id=x").openConnection();
		// Redirects are not followed, so the code can be read from the sketchimmio callback URL in
		// the Location header.
		login.setInstanceFollowRedirects(false);
		Uri callback = Uri.parse(login.getHeaderField("Location"));
		assertEquals("sketchimmio", callback.getScheme());

		upload(png).setAuthCode(callback.getQueryParameter("code"));
		await();
		assertArrayEquals(Files.readAllBytes(png.toPath()), get(result[0]));
		// After a successful exchange a refresh token is stored; the next upload relies on it.
		String refresh = ImmioManager.getRefreshToken(activity);
		assertNotEquals("", refresh);

		// The next upload needs no login: the stored refresh token gets a new access token. An
		// extension in capitals names the same type.
		File upper = new File(png.getPath().replace(".png", ".PNG"));
		Files.copy(png.toPath(), upper.toPath());
		// No code is set here, so the access token can only come from the stored refresh token.
		upload(upper).requestAccessToken();
		await();
		assertArrayEquals(Files.readAllBytes(png.toPath()), get(result[0]));
	}

	@Test
	public void refusedCodeEndsTheUploadAsFailed() throws Exception {
		upload(File.createTempFile("sketch", ".png")).setAuthCode("unknown");
		await();
		// A refused code still reaches onFinish, with an empty cover URL.
		assertEquals("", result[0]);
		assertNull(ImmioManager.getInstance());
	}

	@Test
	public void unknownRefreshTokenClearsTokensAndStartsLogin() throws Exception {
		ImmioPrefs.getEditor(activity).putString("export.immio.refresh.token", "unknown").commit();
		upload(File.createTempFile("sketch", ".png")).requestAccessToken();
		Intent login = null;
		// Polls for up to about 10 s for the login activity that the failed refresh launches.
		for (int i = 0; i < 200 && login == null; i++) {
			Thread.sleep(50);
			login = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(OAuthActivity.class.getName(), login.getComponent().getClassName());
		// The stored refresh token is reset to an empty string.
		assertEquals("", ImmioManager.getRefreshToken(activity));
	}
}
