/*
 * Checks brush persistence through BrushManager and DatabaseHelper. Edited settings survive a save
 * and reload per brush, and a failed oversized insert does not stop a later saveBrush from being
 * committed to disk.
 */
package com.cyvatro.sketchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.brush2.BrushPresets;
import com.cyvatro.sketchbook.brush2.BrushSettings;
import com.cyvatro.sketchbook.data.DatabaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrushSaveTest {
	@Test
	public void savedBrushKeepsItsOwnRowAndSquishAfterReload() throws Exception {
		// External storage is reported as mounted so start-up can reach the steps that need it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SketchBook app = Robolectric.buildActivity(SketchBook.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		StartApp.runUntilStarted(app);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Start-up runs again after the dialog shown during the first run is accepted with its
		// positive button.
		StartApp.runUntilStarted(app);
		BrushManager brushes = BrushManager.getInstance();
		DatabaseHelper db = DatabaseHelper.getInstance(app);
		brushes.refresh();
		BrushSettings paint = brushes.getBrush("paint_brush").getSettings();
		paint.squish = 0.25f;
		paint.radiusMax = 33f;
		brushes.save(db);
		// Loading straight after saving means the asserts read values back through the database.
		brushes.load(db);
		assertEquals(0.25f, brushes.getBrush("paint_brush").getSettings().squish, 0f);
		assertEquals(33f, brushes.getBrush("paint_brush").getSettings().radiusMax, 0f);
		// marker_large keeps its radiusMax of 20, so the edit went only into paint_brush's row.
		assertEquals(20f, brushes.getBrush("marker_large").getSettings().radiusMax, 0f);
	}

	@Test
	public void rowWiderThanTheTableLeavesLaterSavesCommitted() throws Exception {
		SketchBook app = StartApp.startAccepted();
		DatabaseHelper db = DatabaseHelper.getInstance(app);
		// copyOf pads the preset with nulls up to 25 values, more columns than the Brushes table
		// has.
		String[] wide = Arrays.copyOf(BrushPresets.paintBrushPreset, 25);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> db.insertRows("Brushes", new String[][] { wide }));
		BrushManager brushes = BrushManager.getInstance();
		brushes.getBrush("paint_brush").getSettings().radiusMax = 33f;
		brushes.saveBrush(db, "paint_brush");
		// A second connection, like the one the next start opens, reads only what was committed.
		SQLiteDatabase next = SQLiteDatabase.openDatabase(app.getDatabasePath("SketchBookMobile.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// 33 here means saveBrush's row was committed after the failed insert.
		try (Cursor c = next.rawQuery("select RadiusMax from Brushes where name = ?", new String[] { "paint_brush" })) {
			assertTrue(c.moveToFirst());
			assertEquals(33f, c.getFloat(0), 0f);
		}
		next.close();
	}
}
