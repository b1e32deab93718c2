/*
 * Launches the launcher activity under Robolectric and checks two start-up behaviours. The first
 * is that accepting the statement dialog brings up an initialized, visible canvas with its menu
 * button and a current brush. The second is that the accelerometer is listened to only between
 * resume and stop. Both tests mount external storage before building the activity and use StartApp
 * to run the main looper until startup settles.
 */
package com.cyvatro.sketchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import com.cyvatro.sketchbook.brush2.BrushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SketchBookStartTest {
	@Test
	public void acceptingTheStatementStartsTheCanvasWithMenuButtonAndBrush() throws Exception {
		// Set before setup so that the activity's start-up already sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SketchBook app = Robolectric.buildActivity(SketchBook.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// This returns with the canvas still uninitialized, because runUntilStarted's waiting loop
		// spins only while agreementAccepted is true.
		StartApp.runUntilStarted(app);
		assertFalse(app.getCanvasView().isInitialized());
		// The latest dialog must be the statement AlertDialog, or the cast fails.
		AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
		statement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The Accept click reaches its listener through the main looper, so startup is run again
		// before the checks.
		StartApp.runUntilStarted(app);
		assertTrue(app.getCanvasView().isInitialized());
		assertEquals(View.VISIBLE, app.getCanvasView().getVisibility());
		ImageButton menuButton = null;
		// Every child is scanned with instanceof, so the last ImageButton child wins; with none,
		// menuButton stays null when its visibility is read below.
		for (int i = 0; i < app.getCanvasView().getChildCount(); i++) {
			if (app.getCanvasView().getChildAt(i) instanceof ImageButton) {
				menuButton = (ImageButton) app.getCanvasView().getChildAt(i);
			}
		}
		assertEquals(View.VISIBLE, menuButton.getVisibility());
		assertNotNull(BrushManager.getInstance().getCurrentBrush());
	}

	@Test
	public void accelerometerIsHeardOnlyWhileTheAppIsInFront() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added to the shadow SensorManager before launch so that the activity
		// has one to register for.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<SketchBook> launch = Robolectric.buildActivity(SketchBook.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		StartApp.startAccepted(launch.get());
		// Exactly one listener is expected after start.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// Home: the app goes to the background, then comes back.
		launch.pause().stop();
		// After pause and stop, no listener is left.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		launch.restart().resume();
		// Restart and resume give back one listener, not two, so a register and unregister cycle
		// does not pile up listeners.
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}
}
