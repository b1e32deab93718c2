/*
 * Drives the app through the GalleryJobsTest helpers on a fresh start for each test. It checks
 * what the save prompt, gallery toolbar, import, export and autosave recovery leave behind: layer
 * counts from LayerNativeInterface, the change tracker's state, the .tiff files in the sketch
 * folder, and the dialogs and toasts shown. Gallery work is reached through toolbar children by
 * index and tiles are found by file. waitFor or idle lets background work finish before each
 * assert.
 */
package com.cyvatro.sketchbook;

import static com.cyvatro.sketchbook.GalleryJobsTest.sketches;
import static com.cyvatro.sketchbook.GalleryJobsTest.tapInDialog;
import static com.cyvatro.sketchbook.GalleryJobsTest.tile;
import static com.cyvatro.sketchbook.GalleryJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutosaveRecovery;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.document.GalleryItem;
import com.cyvatro.sketchbook.document.SketchStorage;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.sketchbool.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths under new sketch, gallery and recovery: the other save prompt
 * answers, duplicate and delete, a failed import, a silent recovery and a declined recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentRulesTest {
	GalleryJobsTest user = new GalleryJobsTest();
	SketchBook app;

	@Before
	public void start() throws Exception {
		user.start();
		app = user.app;
	}

	@Test
	public void cancelKeepsTheChangedSketchAndDontSaveDropsItUnwritten() throws Exception {
		LayerNativeInterface.addLayer();
		int layers = LayerNativeInterface.getLayerCount();
		// Marking the canvas modified makes NewSketch ask before discarding.
		app.getCanvasView().getChangeTracker().setModified(true);
		ToolManager.getInstance().applyAction("NewSketch", "NewSketch");
		tapInDialog(app.getString(R.string.sketch_cancel));
		GalleryJobsTest.idle(5);
		assertEquals(layers, LayerNativeInterface.getLayerCount());
		assertTrue(app.getCanvasView().getChangeTracker().hasChanges());

		ToolManager.getInstance().applyAction("NewSketch", "NewSketch");
		tapInDialog(app.getString(R.string.sketch_dont_save));
		// Don't save resets to a single layer without writing any sketch file.
		waitFor(() -> LayerNativeInterface.getLayerCount() == 1);
		assertEquals(1, LayerNativeInterface.getLayerCount());
		assertFalse(app.getCanvasView().getChangeTracker().hasChanges());
		GalleryJobsTest.idle(5);
		assertEquals(0, sketches().length);
	}

	@Test
	public void saveCopyOfAnOpenedSketchWritesASecondFileAndKeepsTheFirst() throws Exception {
		File opened = new File(StoragePaths.getSketchDir(), "Opened.tiff");
		// saveSketch writes the current canvas to the given file.
		assertTrue(GalleryItem.saveSketch(opened));
		byte[] before = Files.readAllBytes(opened.toPath());
		SketchGallery gallery = user.openGallery();
		// The first click selects the tile and the second opens it, which finishes the gallery
		// with the file as its result.
		tile(gallery, opened).performClick();
		tile(gallery, opened).performClick();
		user.returnTo(gallery);
		// An opened sketch counts as saved to its own file, which the save-copy case depends on.
		waitFor(() -> app.isSavedToFile());

		LayerNativeInterface.addLayer();
		app.getCanvasView().getChangeTracker().setModified(true);
		ToolManager.getInstance().applyAction("ShowGallery", "ShowGallery");
		// Save copy writes a new file and leaves the opened one, its bytes and the last-saved file
		// unchanged, while the canvas stays marked as changed.
		tapInDialog(app.getString(R.string.sketch_save_copy));
		// The copy is written, then the gallery opens.
		waitFor(() -> shadowOf(app).peekNextStartedActivityForResult() != null);
		GalleryJobsTest.idle(5);
		assertEquals(SketchGallery.class.getName(), shadowOf(app).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(2, sketches().length);
		assertArrayEquals(before, Files.readAllBytes(opened.toPath()));
		assertEquals(opened, SketchStorage.getInstance().getLastSavedFile());
		assertTrue(app.getCanvasView().getChangeTracker().hasChanges());
	}

	@Test
	public void duplicateAndDeleteActOnTheSelectedSketchOnlyAndDeleteAsksFirst() throws Exception {
		File a = new File(StoragePaths.getSketchDir(), "A.tiff");
		File b = new File(StoragePaths.getSketchDir(), "B.tiff");
		assertTrue(GalleryItem.saveSketch(a));
		assertTrue(GalleryItem.saveSketch(b));
		SketchGallery gallery = user.openGallery();
		// Toolbar children by index: 0 new, 1 import, 2 the export and share menu, 3 delete, 4
		// duplicate.
		android.view.ViewGroup toolbar = gallery.getPanel().getToolbar();

		// Nothing selected yet: delete only asks for a selection.
		toolbar.getChildAt(3).performClick();
		assertEquals(gallery.getString(R.string.gallery_selectnotice), ShadowToast.getTextOfLatestToast());
		assertTrue(a.exists() && b.exists());

		tile(gallery, a).performClick();
		toolbar.getChildAt(4).performClick();
		// Duplicate names the copy with a Copy_of_ prefix in the same folder.
		File copy = new File(a.getParentFile(), "Copy_of_A.tiff");
		assertTrue(copy.isFile());
		assertNotNull(tile(gallery, copy));
		assertFalse(new File(b.getParentFile(), "Copy_of_B.tiff").exists());

		toolbar.getChildAt(3).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing() && a.exists());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GalleryJobsTest.idle(2);
		assertTrue(a.exists());
		toolbar.getChildAt(3).performClick();
		// ask is not fetched again, so this relies on the second delete press showing the same
		// dialog object.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GalleryJobsTest.idle(2);
		assertFalse(a.exists());
		assertNull(tile(gallery, a));
		assertTrue(b.exists() && copy.exists());
	}

	@Test
	public void importOfAFileThatIsNoImageMakesNoSketchAndKeepsTheLayers() throws Exception {
		File notImage = new File(StoragePaths.getCaptureDir(), "notes.png");
		Files.write(notImage.toPath(), "not an image".getBytes());
		LayerNativeInterface.addLayer();
		int layers = LayerNativeInterface.getLayerCount();
		SketchGallery gallery = user.openGallery();
		gallery.getPanel().getToolbar().getChildAt(1).performClick();
		// The import picker is answered by hand with the file's Uri, as if the user had chosen it.
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
		user.returnTo(gallery);
		Dialog warning = null;
		// Polls up to 1000 rounds for an AlertDialog that is showing, since the warning appears
		// only after the import work runs.
		for (int i = 0; i < 1000 && warning == null; i++) {
			GalleryJobsTest.idle(1);
			warning = ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
					? ShadowDialog.getLatestDialog() : null;
		}
		assertNotNull(warning);
		assertEquals(app.getString(R.string.dialog_title_warning), shadowOf((AlertDialog) warning).getTitle().toString());
		assertEquals(0, sketches().length);
		assertEquals(layers, LayerNativeInterface.getLayerCount());
	}

	@Test
	public void psdExportOfTheSelectedSketchHasItsSize() throws Exception {
		// A 64 by 48 canvas makes width and height differ, so a swap in the export would show.
		ToolInterface.invokeNewSketchEx(64, 48);
		File sketch = new File(StoragePaths.getSketchDir(), "Wide.tiff");
		assertTrue(GalleryItem.saveSketch(sketch));
		SketchGallery gallery = user.openGallery();
		tile(gallery, sketch).performClick();
		gallery.getPanel().getToolbar().getChildAt(2).performClick();
		tapInDialog(gallery.getString(R.string.gallery_export_psd));
		java.nio.ByteBuffer psd = java.nio.ByteBuffer.wrap(Files.readAllBytes(new File(StoragePaths.getExportedDir(), "Wide.psd").toPath()));
		assertEquals(0x38425053, psd.getInt(0));
		// In the PSD header, height is the big-endian int at offset 14 and width the one at offset
		// 18.
		assertEquals(48, psd.getInt(14));
		assertEquals(64, psd.getInt(18));
	}

	@Test
	public void jpegExportOfAnUnreadableSketchLeavesAnEmptyFile() throws Exception {
		File broken = new File(StoragePaths.getSketchDir(), "Broken.tiff");
		Files.write(broken.toPath(), "not a sketch".getBytes());
		SketchGallery gallery = user.openGallery();
		tile(gallery, broken).performClick();
		gallery.getPanel().getToolbar().getChildAt(2).performClick();
		tapInDialog(gallery.getString(R.string.gallery_export_jpeg));
		// A sketch file that cannot be read exports to zero bytes.
		assertEquals(0, new File(StoragePaths.getExportedDir(), "Broken.jpg").length());
	}

	@Test
	public void importWhoseTimestampNameIsTakenIsSavedUnderAFreeOne() throws Exception {
		File png = new File(StoragePaths.getCaptureDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SketchGallery gallery = user.openGallery();
		gallery.getPanel().getToolbar().getChildAt(1).performClick();
		// Sketches already hold the names the import's save takes during the next seconds.
		long now = System.currentTimeMillis();
		// Creates four names, for this second and the next three, all before the import result
		// arrives.
		for (long t = now; t < now + 4000; t += 1000) {
			Date d = new Date(t);
			// Names join the day of month, weekday, hour, minute and second with no padding: on
			// the 5th, a Tuesday, at 9:07:03 this gives Sketch52973.tiff.
			new File(StoragePaths.getSketchDir(), String.format("Sketch%d%d%d%d%d.tiff", d.getDate(), d.getDay(),
					d.getHours(), d.getMinutes(), d.getSeconds())).createNewFile();
		}
		int taken = sketches().length;
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		user.returnTo(gallery);
		waitFor(() -> app.isSavedToFile());
		// One more sketch than before means the save picked a name that none of those files holds.
		assertEquals(taken + 1, sketches().length);
		assertTrue(SketchStorage.getInstance().getLastSavedFile().length() > 0);
	}

	@Test
	public void discardedRecoveryIsNotOfferedAgain() throws Exception {
		LayerNativeInterface.addLayer();
		AutosaveManager.getInstance().onDocumentChanged();
		waitFor(() -> AutosaveRecovery.getInstance().needsRecovery());
		// The process ends here unsaved; the next start asks, since recovery is not set to be silent.
		ToolInterface.invokeNewSketchEx(64, 64);
		app.getPreferences(0).edit().putBoolean("auto_recover", false).commit();
		app.checkAutosaveRecovery();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button carries the discard label.
		assertEquals(app.getString(R.string.autosave_warning_cancel), ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GalleryJobsTest.idle(20);
		// Declining drops the pending recovery and leaves the single layer of the fresh sketch.
		assertFalse(AutosaveRecovery.getInstance().needsRecovery());
		assertEquals(1, LayerNativeInterface.getLayerCount());

		// A second check shows no new dialog: the latest is still the dismissed one.
		app.checkAutosaveRecovery();
		GalleryJobsTest.idle(2);
		assertTrue(ShadowDialog.getLatestDialog() == ask && !ask.isShowing());
	}

	@Test
	public void silentlyRecoveredSketchIsUnsavedSoNewAsksAndCancelKeepsIt() throws Exception {
		LayerNativeInterface.addLayer();
		AutosaveManager.getInstance().onDocumentChanged();
		waitFor(() -> AutosaveRecovery.getInstance().needsRecovery());
		ToolInterface.invokeNewSketchEx(64, 64);
		// auto_recover is left unset, and recovery runs with no dialog to answer.
		app.checkAutosaveRecovery();
		// Two layers means the added layer came back; isRecovering being false means the restore
		// has finished.
		waitFor(() -> LayerNativeInterface.getLayerCount() == 2 && !AutosaveRecovery.getInstance().isRecovering());
		GalleryJobsTest.idle(5);
		// The recovered sketch counts as unsaved, so NewSketch asks, and cancel keeps it.
		ToolManager.getInstance().applyAction("NewSketch", "NewSketch");
		tapInDialog(app.getString(R.string.sketch_cancel));
		GalleryJobsTest.idle(5);
		assertEquals(2, LayerNativeInterface.getLayerCount());
		assertTrue(app.getCanvasView().getChangeTracker().hasChanges());
	}
}
