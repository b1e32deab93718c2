/*
 * Sends a PNG through ACTION_SEND intents. The launch intent loads it into the activity's single
 * layer, a later newIntent adds a second layer, and a TIFF is refused with a toast and no new
 * layer. External storage is marked as mounted and the PNG is written before the activity is
 * built, so both are in place when the first intent is handled.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.sketchbool.app.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedImageJobTest {
	@Test
	public void sharedImagesGoIntoLayersAndTiffIsRefused() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
		// A 64 by 64 solid red image, which the pixel check at (160, 235) expects to see.
		Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ActivityController<SketchBook> controller = Robolectric.buildActivity(SketchBook.class, send(png, "image/png"));
		SketchBook app = controller.setup().get();
		// This overload takes the already built activity instead of starting a new one.
		StartApp.startAccepted(app);
		assertEquals(1, LayerNativeInterface.getLayerCount());
		assertEquals(Color.RED, CanvasManager.canvasBitmap.getPixel(160, 235));

		// newIntent delivers the share to the running activity, which adds a layer for it.
		controller.newIntent(send(png, "image/png"));
		assertEquals(2, LayerNativeInterface.getLayerCount());

		controller.newIntent(send(png, "image/tiff"));
		// The refusal is shown as a toast with the import warning string, and no layer is added.
		assertEquals(app.getString(R.string.layer_import_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(2, LayerNativeInterface.getLayerCount());
	}

	/**
	 * Builds a share intent carrying the file's URI as EXTRA_STREAM and the given MIME type.
	 */
	private static Intent send(File file, String type) {
		return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	}
}
