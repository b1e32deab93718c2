/*
 * Gallery activity that holds one GalleryPanel and keeps a static handle so the panel's code can
 * reach it. It clears the selected sketch file on start and forwards the Import picker's result to
 * the toolbar. The result Intent is set through setResultPath or setResultUri before finishing,
 * and finish suspends the panel's drawing first.
 */
package com.cyvatro.sketchbook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.cyvatro.sketchbook.document.GalleryPanel;
import com.cyvatro.sketchbook.document.SketchStorage;

import java.io.File;

/**
 * The gallery screen, started by SketchBook.openGallery with request code 3. Its result tells
 * SketchBook what to show: the Uri of a sketch to open, an image to import (extra
 * "autosavewhileloading"), or no Intent at all for a new blank sketch.
 */
public class SketchGallery extends Activity {

	/**
	 * Replaced on each onCreate and never cleared, so it can outlive a finished gallery.
	 */
	private static SketchGallery instance;
	private GalleryPanel panel;

	public static SketchGallery getInstance() {
		return instance;
	}

	public GalleryPanel getPanel() {
		return panel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// No tile is selected when the gallery opens, so no earlier choice is acted on.
		SketchStorage.getInstance().setSketchFile(null);
		panel = new GalleryPanel(this);
		panel.initChildren();
		setContentView(panel);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the image picker of the Import button.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			panel.getToolbar().openImage(data.getData());
		}
	}

	/**
	 * A null path means a new blank sketch, which SketchBook reads from a result without Intent.
	 */
	public void setResultPath(String path) {
		if (path == null) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
		}
	}

	public void setResultUri(Uri uri, boolean importMode) {
		// The extra is put even when importMode is false, so the receiver sees an explicit false.
		setResult(RESULT_OK, new Intent().setData(uri).putExtra("autosavewhileloading", importMode));
	}

	@Override
	public void finish() {
		// Drawing stops before the activity finishes, so the panel no longer renders while the
		// screen closes.
		panel.suspendDrawing();
		super.finish();
	}
}
