package com.cyvatro.sketchbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: the host's part only. Launches SketchBook with its launch intent on a device whose
 * external storage is mounted, lets the main looper and the timers run until startup is done, and
 * writes a screenshot of the whole window to the file named by -Dscreenshot (target/start.png).
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.sketchbool.app", SketchBook.class.getName());
		SketchBook app = Robolectric.buildActivity(SketchBook.class, launch).setup().get();
		runUntilStarted(app);
		screenshot(app, new File(System.getProperty("screenshot", "target/start.png")));
	}

	static void screenshot(SketchBook app, File file) throws Exception {
		file.getAbsoluteFile().getParentFile().mkdirs();
		View window = app.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		window.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			canvas.translate((shot.getWidth() - dialogView.getWidth()) / 2f, (shot.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Lets the startup timer hand over to the UI thread and the splash fade end. On a first run the
	 * statement dialog waits for an answer, and nothing starts until then.
	 */
	static void runUntilStarted(SketchBook app) throws InterruptedException {
		// A tap on a dialog button reaches its listener through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && app.agreementAccepted && !app.getCanvasView().isInitialized(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}
}
