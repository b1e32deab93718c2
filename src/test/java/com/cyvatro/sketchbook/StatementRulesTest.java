package com.cyvatro.sketchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The statement's rules at the start: an agreement accepted before is asked again after an upgrade
 * across version code 14, Reject quits and nothing starts; from version code 14 on it is not asked.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementRulesTest {
	@Test
	public void upgradeAcross14AsksAgainRejectQuitsAndAnAcceptedAgreementSkipsTheStatement() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SketchBook upgraded = launch(13);
		AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(statement.isShowing());
		assertEquals(View.INVISIBLE, upgraded.getCanvasView().getVisibility());
		statement.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(upgraded.isFinishing());
		assertFalse(upgraded.getCanvasView().isInitialized());

		ShadowDialog.reset();
		SketchBook next = launch(14);
		StartApp.runUntilStarted(next);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(next.getCanvasView().isInitialized());
	}

	/** Launches the app with the agreement accepted before, by a version of the given version code. */
	private static SketchBook launch(int oldVersionCode) {
		ActivityController<SketchBook> controller = Robolectric.buildActivity(SketchBook.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		controller.get().getPreferences(0).edit().putBoolean("com.cyvatro.sketchbook.agreement", true)
				.putInt("versioncode", oldVersionCode).commit();
		SketchBook app = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return app;
	}
}
