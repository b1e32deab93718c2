/*
 * Fills the layer stack with shared red images until it reaches LayerEditor.getMaxLayerCount(),
 * then shares a blue one twice and answers the prompt each time. Cancel must leave the red pixel.
 * OK must paint blue into the current layer without raising the count. The helpers build share
 * intents for solid-colour PNG files and press a button on the latest dialog, then drain the
 * looper.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.layereditor.LayerEditor;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.universal.document.CanvasManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * At the layer limit a shared image adds no layer: the prompt's Cancel drops it, its OK puts it
 * into the current layer.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedImageLimitTest {
	@Test
	public void atTheLayerLimitTheImageGoesIntoTheCurrentLayerOnOkAndNowhereOnCancel() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent red = send(image(Color.RED));
		ActivityController<SketchBook> controller = Robolectric.buildActivity(SketchBook.class, red);
		StartApp.startAccepted(controller.setup().get());
		// The launch intent makes the first layer, and each pass adds one more, so the loop stops
		// exactly at the maximum.
		for (int i = 1; i < LayerEditor.getMaxLayerCount(); i++) {
			controller.newIntent(red);
		}
		Intent blue = send(image(Color.BLUE));
		// At the limit the blue image raises a prompt instead of adding a layer.
		controller.newIntent(blue);
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Cancel dropped the image, so the red from earlier layers still shows.
		assertEquals(Color.RED, CanvasManager.canvasBitmap.getPixel(160, 235));
		controller.newIntent(blue);
		// OK puts the blue image into the current layer.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, CanvasManager.canvasBitmap.getPixel(160, 235));
		// The count stays at the maximum even though the image was taken.
		assertEquals(LayerEditor.getMaxLayerCount(), LayerNativeInterface.getLayerCount());
	}

	/**
	 * Presses the given button on the newest dialog and drains the looper so its handler runs.
	 */
	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent send(File file) {
		return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	}

	private static File image(int color) throws Exception {
		// The file name is the colour's int value, so each colour gets its own file.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png");
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}
}
