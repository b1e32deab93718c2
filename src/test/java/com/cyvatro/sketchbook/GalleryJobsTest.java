/*
 * Starts an accepted app before each test and drives it the way a user would. Actions go through
 * ToolManager and prompts are answered by tapping dialog text. The gallery is built from the
 * intent the app starts for a result, and returnTo feeds its result back. idle and waitFor
 * alternate short sleeps with draining the main looper, so both background threads and posted
 * callbacks make progress. The static helpers are shared with DocumentRulesTest, and sketches,
 * tile and thumbnailOf locate the files and views the asserts check.
 */
package com.cyvatro.sketchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.config.StoragePaths;
import com.cyvatro.immio.OAuthActivity;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutosaveRecovery;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.document.GalleryItem;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Gallery, save prompt, autosave recovery and imm.io sharing, reached as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
	SketchBook app;

	@Before
	public void start() throws Exception {
		app = StartApp.startAccepted();
	}

	static void idle(int times) throws InterruptedException {
		// Each round sleeps 20 ms so other threads run, then drains the tasks queued on the main
		// looper; idle(5) takes about 100 ms plus the work.
		for (int i = 0; i < times; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the main looper and the background work run until done holds, for at most 20 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Returns quietly after 1000 rounds even if done never holds, so callers assert the
		// condition afterwards.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle(1);
		}
	}

	/** Taps the row or button whose text is label. */
	static boolean tap(View v, String label) {
		// contentEquals compares any CharSequence text, so styled labels still match.
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
			// A label often sits inside a clickable row, so parents are climbed to the first view
			// with a click listener.
			while (!v.hasOnClickListeners()) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		// Searches children depth-first; the first match in child order is tapped and stops the
		// search.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	static void tapInDialog(String label) {
		// Searches the whole window of the latest dialog and fails the test if no view carries the
		// label.
		assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
	}

	SketchGallery openGallery() throws InterruptedException {
		ToolManager.getInstance().applyAction("ShowGallery", "ShowGallery");
		Intent intent = null;
		for (int i = 0; i < 1000 && intent == null; i++) {
			idle(1);
			// peek leaves the intent queued, so get is called only once the intent exists, and it
			// consumes it.
			intent = shadowOf(app).peekNextStartedActivityForResult() == null ? null
					: shadowOf(app).getNextStartedActivityForResult().intent;
		}
		assertEquals(SketchGallery.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not launch the started activity, so the gallery is built from the
		// captured intent.
		SketchGallery gallery = Robolectric.buildActivity(SketchGallery.class, intent).setup().get();
		idle(2);
		return gallery;
	}

	static GalleryItem tile(SketchGallery gallery, File file) {
		// Child 1 of the panel is the tile grid, and every child is cast to GalleryItem. Null
		// means no tile shows that file.
		ViewGroup grid = (ViewGroup) gallery.getPanel().getChildAt(1);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((GalleryItem) grid.getChildAt(i)).getFile().equals(file)) {
				return (GalleryItem) grid.getChildAt(i);
			}
		}
		return null;
	}

	void returnTo(SketchGallery gallery) throws InterruptedException {
		// The gallery must have finished. Its result code and intent are delivered to the app by
		// hand, then 20 idle rounds let the app act on them.
		assertTrue(gallery.isFinishing());
		shadowOf(app).receiveResult(new Intent(app, SketchGallery.class), shadowOf(gallery).getResultCode(),
				shadowOf(gallery).getResultIntent());
		idle(20);
	}

	@Test
	public void changedSketchIsSavedBeforeTheGalleryThenOpensAgain() throws Exception {
		LayerNativeInterface.addLayer();
		int layers = LayerNativeInterface.getLayerCount();
		app.getCanvasView().getChangeTracker().setModified(true);
		ToolManager.getInstance().applyAction("ShowGallery", "ShowGallery");
		// Save in the prompt writes the sketch before the gallery opens.
		tapInDialog(app.getString(com.sketchbool.app.R.string.sketch_save));
		SketchGallery gallery = openGallery();
		File[] saved = sketches();
		assertEquals(1, saved.length);
		assertFalse(app.getCanvasView().getChangeTracker().hasChanges());

		// A new sketch from the gallery leaves one layer; opening the saved one brings all back.
		gallery.getPanel().getToolbar().getChildAt(0).performClick();
		// New sketch finishes the gallery with no result intent.
		assertNull(shadowOf(gallery).getResultIntent());
		returnTo(gallery);
		waitFor(() -> LayerNativeInterface.getLayerCount() == 1);
		assertEquals(1, LayerNativeInterface.getLayerCount());

		gallery = openGallery();
		GalleryItem item = tile(gallery, saved[0]);
		// The first click selects and the second opens, which sets the file's Uri as the result
		// data.
		item.performClick();
		item.performClick();
		assertEquals(Uri.fromFile(saved[0]), shadowOf(gallery).getResultIntent().getData());
		returnTo(gallery);
		waitFor(() -> LayerNativeInterface.getLayerCount() == layers);
		assertEquals(layers, LayerNativeInterface.getLayerCount());
	}

	@Test
	public void exportAndEmailActOnTheSelectedSketch() throws Exception {
		File sketch = new File(StoragePaths.getSketchDir(), "Picked.tiff");
		assertTrue(GalleryItem.saveSketch(sketch));
		SketchGallery gallery = openGallery();
		// With no media provider the resolver answers the media store's query with this cursor.
		RoboCursor media = new RoboCursor();
		ShadowContentResolver.registerProviderInternal("media", null);
		shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
		tile(gallery, sketch).performClick();
		gallery.getPanel().getToolbar().getChildAt(2).performClick();
		tapInDialog(gallery.getString(com.sketchbool.app.R.string.gallery_export_png));
		assertNotNull(BitmapFactory.decodeFile(new File(StoragePaths.getExportedDir(), "Picked.png").getPath()));
		// The export's media store look-up closes its cursor.
		assertTrue(media.isClosed());
		gallery.getPanel().getToolbar().getChildAt(2).performClick();
		tapInDialog(gallery.getString(com.sketchbool.app.R.string.gallery_email_jpeg));
		// The started activity carries the send intent in EXTRA_INTENT, as a chooser does, with
		// JPEG type and the exported file as its stream.
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(StoragePaths.getExportedDir(), "Picked.jpg")),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void importedImageBecomesANewSketch() throws Exception {
		File png = new File(StoragePaths.getCaptureDir(), "photo.png");
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// A solid red image, so the thumbnail's centre pixel shows whether the import's pixels
		// reached the sketch.
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SketchGallery gallery = openGallery();
		gallery.getPanel().getToolbar().getChildAt(1).performClick();
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		returnTo(gallery);
		// The thumbnail is written after the sketch file.
		waitFor(() -> sketches().length > 0 && thumbnailOf(sketches()[0]).exists());
		assertEquals(1, sketches().length);
		Bitmap thumbnail = BitmapFactory.decodeFile(thumbnailOf(sketches()[0]).getPath());
		assertEquals(Color.RED, thumbnail.getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2));
	}

	static File thumbnailOf(File sketch) {
		// Thumbnails share the sketch's base name with .png in place of .tiff: A.tiff maps to
		// A.png.
		return new File(StoragePaths.getThumbnailDir(), sketch.getName().replace(".tiff", ".png"));
	}

	static File[] sketches() {
		// Only .tiff files count, so other files in the folder are ignored.
		return StoragePaths.getSketchDir().listFiles((d, n) -> n.endsWith(".tiff"));
	}

	@Test
	public void newSketchAfterSaveInThePromptIsBlank() throws Exception {
		LayerNativeInterface.addLayer();
		app.getCanvasView().getChangeTracker().setModified(true);
		ToolManager.getInstance().applyAction("NewSketch", "NewSketch");
		// Save in the NewSketch prompt writes one file; the blank sketch that follows has a single
		// layer and no changes.
		tapInDialog(app.getString(com.sketchbool.app.R.string.sketch_save));
		waitFor(() -> LayerNativeInterface.getLayerCount() == 1);
		assertEquals(1, LayerNativeInterface.getLayerCount());
		assertEquals(1, sketches().length);
		assertFalse(app.getCanvasView().getChangeTracker().hasChanges());
	}

	@Test
	public void saveAndExitWritesTheSketchWithItsThumbnail() throws Exception {
		// Back closes what is open first, then asks whether to exit.
		String saveAndExit = app.getString(com.sketchbool.app.R.string.application_save_exit);
		boolean tapped = false;
		// Up to four Back presses; each round taps Save and Exit if the latest dialog offers it.
		for (int i = 0; i < 4 && !tapped; i++) {
			app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle(2);
			tapped = ShadowDialog.getLatestDialog() != null
					&& tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), saveAndExit);
		}
		assertTrue(tapped);
		waitFor(() -> app.isFinishing());
		assertTrue(app.isFinishing());
		File[] saved = sketches();
		assertEquals(1, saved.length);
		assertTrue(thumbnailOf(saved[0]).isFile());
	}

	@Test
	public void editsAreRecoveredAfterAnUncleanEnd() throws Exception {
		// Layer count, current index, opacity 0.5, blend mode 1 and canvas width are all captured
		// so recovery can be checked field by field.
		int top = LayerNativeInterface.addLayer();
		LayerNativeInterface.setLayerOpacity(top, 0.5f);
		LayerNativeInterface.setBlendMode(1);
		int layers = LayerNativeInterface.getLayerCount();
		int current = LayerNativeInterface.getLayerIndex(top);
		int width = LayerNativeInterface.getCanvasWidth();
		AutosaveManager.getInstance().onDocumentChanged();
		waitFor(() -> AutosaveRecovery.getInstance().needsRecovery());
		// The process ends here without saving; the next start finds the autosave.
		ToolInterface.invokeNewSketchEx(64, 64);
		app.checkAutosaveRecovery();
		// Waits for the layer count to return and isRecovering to clear before comparing.
		waitFor(() -> LayerNativeInterface.getLayerCount() == layers && !AutosaveRecovery.getInstance().isRecovering());
		assertEquals(width, LayerNativeInterface.getCanvasWidth());
		assertEquals(layers, LayerNativeInterface.getLayerCount());
		assertEquals(current, LayerNativeInterface.getLayerIndex(LayerNativeInterface.getCurrentLayer()));
		assertEquals(0.5f, LayerNativeInterface.getLayerOpacity(LayerNativeInterface.getCurrentLayer()), 0.01f);
		assertEquals(1, LayerNativeInterface.getBlendMode());
	}

	@Test
	public void selectedSketchIsSharedToImmio() throws Exception {
		int port;
		// Binding port 0 gets a free port, which is closed before the server takes it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File folder = Files.createTempDirectory("immio").toFile();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/immio/ImmioServer.java",
				"" + port, folder.getPath()).redirectErrorStream(true).start();
		try {
			// Waits for the server's first output line before sending anything.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// The export URL preference points the upload at the local server.
			app.getSharedPreferences("com.cyvatro.sketchbook.SketchBook", 0).edit()
					.putString("export.immio.url", "http://127.0.0.1:" + port).commit();
			File sketch = new File(StoragePaths.getSketchDir(), "Shared.tiff");
			assertTrue(GalleryItem.saveSketch(sketch));
			SketchGallery gallery = openGallery();
			tile(gallery, sketch).performClick();
			gallery.getPanel().getToolbar().getChildAt(2).performClick();
			tapInDialog(gallery.getString(com.sketchbool.app.R.string.share_to_immio));

			// No token yet: the login screen comes; its page sends the browser to the app's callback.
			Intent login = shadowOf(gallery).getNextStartedActivityForResult().intent;
			assertEquals(OAuthActivity.class.getName(), login.getComponent().getClassName());
			// The login page is fetched without following redirects. Its Location is the app
			// callback, which is handed to OAuthActivity as a VIEW intent.
			HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:" + port
					+ "/login?response_type=code&redirect_uri=sketchimmio%3A%2F%2FloginCallback").openConnection();
			page.setInstanceFollowRedirects(false);
			Robolectric.buildActivity(OAuthActivity.class,
					new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))).setup();
			String done = gallery.getString(com.sketchbool.app.R.string.export_immio_success);
			// Success is seen through the toast text, up to the waitFor limit.
			waitFor(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			assertEquals(done, ShadowToast.getTextOfLatestToast());
			// Exactly one file is stored by the server, and a notification was posted.
			assertEquals(1, folder.list().length);
			assertNotNull(shadowOf((android.app.NotificationManager) gallery.getSystemService("notification"))
					.getAllNotifications().get(0));
		} finally {
			// Destroyed in finally so a failing assert does not leave the server process running.
			server.destroy();
		}
	}
}
